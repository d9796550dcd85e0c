/*
 * Drives the theme tab's paths from a feed item against a StubServer started before and stopped
 * after each test. tapFeedItem opens the store on its THEME tab, waits for the four feed items and
 * lays the list out so the holder at the wanted position exists, then clicks it. started checks
 * the class named by the next recorded intent and builds that activity. Each step of a path is
 * therefore built by hand from the intent its predecessor recorded. Feed position 0 is an
 * installed theme, 1 a prime theme, and 2 a theme whose favourite count is read by package.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherTest;
import com.model.creative.launcher.R;
import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.widget.WeatherPanelTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowDialog;

import stats.ThemeStatsHelper;
import stubserver.StubServer;

/** The theme tab's paths from a feed item: detail, preview and apply, download, prime, reward unlock, favourites. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(app);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Opens the store on its theme tab and taps the feed's theme at position: what it starts. */
    private <T extends Activity> T tapFeedItem(int position, Class<T> expected) throws Exception {
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "THEME")).setup().get();
        // find returns the first RecyclerView in the decor view, and that list is taken to be the
        // feed.
        RecyclerView list = find(store.getWindow().getDecorView());
        WeatherPanelTest.await(() -> list.getAdapter().getItemCount() == 4);
        // The 480 by 4000 layout is what lets findViewHolderForAdapterPosition return a holder
        // instead of null.
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started(store, expected);
    }

    private <T extends Activity> T started(Activity from, Class<T> expected) {
        // getNextStartedActivity hands out the recorded intents one at a time, so consecutive
        // calls walk the chain of started activities in order.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /**
     * Searches depth first in child order and returns null when the tree holds no RecyclerView.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The applied theme's icon plate (its iconback, red here) is drawn behind the desktop's icons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anInstalledThemeIsPreviewedAndAppliedOnTheDesktop() throws Exception {
        // The app icon is blue inset by a quarter on each side, so pixel (2, 2) lies in the empty
        // margin and is transparent until a theme draws a plate behind it.
        LauncherTest.installApp("App 0", new InsetDrawable(new ColorDrawable(Color.BLUE), 0.25f));
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        Launcher launcher = home.get();
        assertEquals(0, Color.alpha(LauncherTest.dockIcon(launcher).getPixel(2, 2)));
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.welrovan.theme.oceanblue";
        shadowOf(app.getPackageManager()).installPackage(theme);
        // The theme's fake Resources resolve only the name iconback, to id 1, and return red for
        // any drawable id, so a red corner afterwards comes from the theme's plate.
        ShadowPackageManager.resources.put(theme.packageName, new Resources(app.getAssets(), null, null) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                return "iconback".equals(name) ? 1 : 0;
            }

            @Override
            public Drawable getDrawable(int id) {
                return new ColorDrawable(Color.RED);
            }
        });
        ThemeDetailActivity detail = tapFeedItem(0, ThemeDetailActivity.class);
        assertEquals("Ocean Blue", detail.getBinding().titleText.getText().toString());

        detail.getBinding().actionButton.performClick();
        ThemePreviewActivity preview = started(detail, ThemePreviewActivity.class);
        // themeList is static and filled by the time the preview is built, and one like tap raises
        // the shown count to 1.
        assertTrue(ThemePreviewActivity.themeList.size() > 0);
        preview.getBinding().likeIcon.performClick();
        assertEquals("1", preview.getBinding().likeCountText.getText().toString());
        // Applying from the preview writes the package into SettingData. The launcher is then
        // paused and resumed before its dock icon is read again, and the icon must show a red
        // corner with the app's blue still at the centre.
        preview.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welrovan.theme.oceanblue", SettingData.getThemePackageName(launcher));
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap icon = LauncherTest.dockIcon(home.get());
        assertEquals(Color.RED, icon.getPixel(2, 2));
        assertEquals(Color.BLUE, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void aPrimeThemeOpensThePrimeScreenAndTheRewardUnlockLeavesItLocked() throws Exception {
        ThemeDetailActivity detail = tapFeedItem(1, ThemeDetailActivity.class);
        detail.getBinding().actionButton.performClick();
        Intent prime = shadowOf(detail).getNextStartedActivity();
        // The prime screen is reached through an implicit action, and exactly one activity must
        // resolve it.
        assertEquals("com.welrovan.PrimeActivity", prime.getAction());
        assertEquals(1, app.getPackageManager().queryIntentActivities(prime, 0).size());

        // the download screen of the prime theme: the reward video is offered, no ad comes, it stays locked
        detail.downloadTheme();
        // downloadTheme is called directly to reach the download screen of the same prime theme.
        ThemeDownloadActivity download = started(detail, ThemeDownloadActivity.class);
        download.actionButton.performClick();
        // After the reward offer is confirmed and the looper idles, the theme must still be locked
        // with its lock text shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.isLocked());
        assertEquals(View.VISIBLE, download.lockText.getVisibility());

        // a tap confirms once, the countdown does not confirm again; closed with Back, it never confirms
        int[] confirms = {0};
        // confirms counts in steps that tell the dialogs apart: 1 per confirm of the tapped dialog
        // and 10 per confirm of the one closed with Back. After six seconds of looper time, enough
        // for any countdown to run, the total must be exactly 1. A total of 2 would mean the
        // countdown confirmed again, and 11 or more that the closed dialog confirmed.
        download.actionButton.performClick();
        app.launcher.dialog.RewardDialog tapped = (app.launcher.dialog.RewardDialog) ShadowDialog.getLatestDialog();
        tapped.setOnConfirmListener(v -> confirms[0]++);
        tapped.findViewById(R.id.confirm).performClick();
        download.actionButton.performClick();
        app.launcher.dialog.RewardDialog closed = (app.launcher.dialog.RewardDialog) ShadowDialog.getLatestDialog();
        closed.setOnConfirmListener(v -> confirms[0] += 10);
        closed.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertEquals(1, confirms[0]);
    }

    @Test
    public void aThemeLikedOnItsDetailIsLikedOnItsDownloadScreen() throws Exception {
        ThemeDetailActivity detail = tapFeedItem(2, ThemeDetailActivity.class);
        // The like must carry over to the download screen: count 1 and the filled icon, read from
        // the resource id Robolectric records when the drawable is created.
        detail.getBinding().likeIcon.performClick();
        detail.getBinding().actionButton.performClick();
        ThemeDownloadActivity download = started(detail, ThemeDownloadActivity.class);
        assertEquals("1", download.favoriteCountView.getText().toString());
        assertEquals(R.mipmap.ic_favorite, shadowOf(download.favoriteIcon.getDrawable()).getCreatedFromResId());
        download.favoriteIcon.performClick();
        assertEquals("0", download.favoriteCountView.getText().toString());
        // Unliking on the download screen must bring the count stored under the package back to 0.
        assertEquals(0, ThemeStatsHelper.getFavoriteCount(app, 0, "com.welrovan.theme.bluemarble"));
    }
}
