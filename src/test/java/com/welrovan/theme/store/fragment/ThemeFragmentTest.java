/*
 * Checks the store's theme tab in Robolectric with a StubServer running around each test.
 * openStore builds the store host on its THEME tab, and find walks the view tree depth first for
 * the first view of a given class. One test polls until the feed list holds four themes, checks
 * the first title and the themes that ThemeConfigService keeps, then taps the action button; the
 * other clears the active network and checks the dialog that appears.
 */
package com.welrovan.theme.store.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeSearchMainActivity;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.view.ThemeFeedView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeFragmentTest {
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

    private KKStoreTabHostActivity openStore() {
        return Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "THEME")).setup().get();
    }

    /**
     * Returns view itself if it matches; otherwise it returns the first match among its
     * descendants in child order, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void themeTabShowsTheServersThemesAndItsSearchButtonOpensThemeSearch() throws Exception {
        KKStoreTabHostActivity store = openStore();
        ThemeFeedView feed = find(store.getWindow().getDecorView(), ThemeFeedView.class);
        RecyclerView list = find(feed, RecyclerView.class);
        // Polls up to 100 times at 50 ms, about five seconds, and idles the main looper each time
        // so posted adapter updates run; a shorter list fails the assertion that follows.
        for (int i = 0; i < 100 && list.getAdapter().getItemCount() < 4; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measure and layout create the rows, so position 0 has a view holder; the title is read
        // from its second child.
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        assertEquals(4, list.getAdapter().getItemCount());
        ViewGroup first = (ViewGroup) list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ocean Blue", ((TextView) first.getChildAt(1)).getText().toString());

        // the config loaded on opening keeps the themes for the toolbox's suggestions
        for (int i = 0; i < 100 && ThemeConfigService.getSuggestThemes().size() < 4; i++) Thread.sleep(50);
        // Index 2 of the kept suggestions, the third theme, is Blue Marble.
        assertEquals("Blue Marble", ThemeConfigService.getSuggestThemes().get(2).name);

        store.findViewById(R.id.action_button).performClick();
        Intent search = shadowOf(store).getNextStartedActivity();
        assertEquals(ThemeSearchMainActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("theme", search.getStringExtra(ThemeSearchMainActivity.EXTRA_TYPE));
    }

    @Test
    public void withoutANetworkTheThemeTabShowsItsNoNetworkDialog() {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No network is active before the store opens, so the tab finds no connection as it
        // starts.
        shadowOf(manager).setActiveNetworkInfo(null);
        openStore();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertEquals(app.getString(R.string.rgpd_msg_no_network),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // A dialog that is not cancelable cannot be dismissed with the back key or an outside
        // touch.
        assertEquals(false, shadowOf(dialog).isCancelable());
    }
}
