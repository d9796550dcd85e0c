package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Launcher;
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
        RecyclerView list = find(store.getWindow().getDecorView());
        WeatherPanelTest.await(() -> list.getAdapter().getItemCount() == 4);
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return started(store, expected);
    }

    private <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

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

    @Test
    public void anInstalledThemeIsPreviewedAndAppliedOnTheDesktop() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.welrovan.theme.oceanblue";
        shadowOf(app.getPackageManager()).installPackage(theme);
        ThemeDetailActivity detail = tapFeedItem(0, ThemeDetailActivity.class);
        assertEquals("Ocean Blue", detail.getBinding().titleText.getText().toString());

        detail.getBinding().actionButton.performClick();
        ThemePreviewActivity preview = started(detail, ThemePreviewActivity.class);
        assertTrue(ThemePreviewActivity.themeList.size() > 0);
        preview.getBinding().likeIcon.performClick();
        assertEquals("1", preview.getBinding().likeCountText.getText().toString());
        preview.findViewById(R.id.apply_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.welrovan.theme.oceanblue", SettingData.getThemePackageName(launcher));
        assertTrue(Launcher.mNeedRestart);
        Launcher.mNeedRestart = false;
    }

    @Test
    public void aPrimeThemeOpensThePrimeScreenAndTheRewardUnlockLeavesItLocked() throws Exception {
        ThemeDetailActivity detail = tapFeedItem(1, ThemeDetailActivity.class);
        detail.getBinding().actionButton.performClick();
        Intent prime = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.welrovan.PrimeActivity", prime.getAction());
        assertEquals(1, app.getPackageManager().queryIntentActivities(prime, 0).size());

        // the download screen of the prime theme: the reward video is offered, no ad comes, it stays locked
        detail.downloadTheme();
        ThemeDownloadActivity download = started(detail, ThemeDownloadActivity.class);
        download.actionButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(download.isLocked());
        assertEquals(View.VISIBLE, download.lockText.getVisibility());
    }

    @Test
    public void aThemeLikedOnItsDetailIsLikedOnItsDownloadScreen() throws Exception {
        ThemeDetailActivity detail = tapFeedItem(2, ThemeDetailActivity.class);
        detail.getBinding().likeIcon.performClick();
        detail.getBinding().actionButton.performClick();
        ThemeDownloadActivity download = started(detail, ThemeDownloadActivity.class);
        assertEquals("1", download.favoriteCountView.getText().toString());
        assertEquals(R.mipmap.ic_favorite, shadowOf(download.favoriteIcon.getDrawable()).getCreatedFromResId());
        download.favoriteIcon.performClick();
        assertEquals("0", download.favoriteCountView.getText().toString());
        assertEquals(0, ThemeStatsHelper.getFavoriteCount(app, 0, "com.welrovan.theme.bluemarble"));
    }
}
