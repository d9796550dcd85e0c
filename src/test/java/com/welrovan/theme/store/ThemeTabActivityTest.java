/*
 * Drives the store's theme screens in Robolectric against a StubServer that starts before each
 * test and stops after it. openThemeList opens the store host on its THEME tab, taps the first
 * tab-bar child and, through started, builds the activity that tap launched. first waits until a
 * list has items, lays it out and reads the text of its first row. One test picks a sort option
 * from the dialog and checks the stored preference and the reloaded order; the other opens a
 * category, installs a theme package and checks that the row is relabelled.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Launcher;
import com.model.creative.widget.WeatherPanelTest;
import com.welrovan.theme.store.view.TabBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeTabActivityTest {
    /**
     * The application context that the activities, preferences and package manager below all
     * share.
     */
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

    /** The store's theme tab, its Categories tab tapped. */
    private ThemeTabActivity openThemeList() {
        // setup() takes the activity through create, start and resume, so its tab bar exists
        // before the click.
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "THEME")).setup().get();
        TabBar tabs = store.findViewById(com.model.creative.launcher.R.id.tab_bar);
        tabs.getChildAt(0).performClick();
        return started(store, ThemeTabActivity.class);
    }

    /**
     * Takes the next intent the given activity started, fails unless it targets expected, and
     * builds and resumes that activity from the same intent so its extras carry over.
     */
    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String first(ThemeLatestView view) throws Exception {
        // The adapter fills asynchronously, so reading row 0 before it has items would give no
        // view holder.
        WeatherPanelTest.await(() -> view.list.getAdapter().getItemCount() > 0);
        RecyclerView list = view.list;
        // Without a measure and layout pass the RecyclerView creates no children, and
        // findViewHolderForAdapterPosition(0) would return null; 480 by 4000 px is enough to bind
        // the first row.
        list.measure(480, 4000);
        list.layout(0, 0, 480, 4000);
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString();
    }

    @Test
    public void theSortPickedIsStoredAndTheListReloads() throws Exception {
        ThemeTabActivity themes = openThemeList();
        assertEquals("Ocean Blue", first(themes.currentView));
        themes.binding.sortButton.performClick();
        ListView options = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Position 2 is the third sort option, and exactly that index must be stored under
        // theme_latest_sort in store_pref_file.
        options.performItemClick(null, 2, 2);
        assertEquals(2, app.getSharedPreferences("store_pref_file", 0).getInt("theme_latest_sort", 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // After the sort change the list reloads, and its first theme changes from Ocean Blue to
        // Autumn Leaves.
        WeatherPanelTest.await(() -> "Autumn Leaves".equals(themes.currentView.themes.get(0).name));
    }

    @Test
    public void aCategorysListMarksAThemeInstalledMeanwhile() throws Exception {
        // The launcher is built first so that it is running when the package-added broadcast is
        // sent from it below.
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        ThemeTabActivity themes = openThemeList();
        // The category button is tapped only after the three categories arrive, because the popup
        // lists them.
        WeatherPanelTest.await(() -> themes.categories().size() == 3);
        themes.binding.categoryButton.performClick();
        ((ListView) themes.categoryPopup.getContentView()).performItemClick(null, 1, 1);
        // Popup item 1 opens ThemeEachCategoryActivity, which here lists two themes with Ocean
        // Blue first.
        ThemeEachCategoryActivity nature = started(themes, ThemeEachCategoryActivity.class);
        assertEquals("Ocean Blue", first(nature.themeView));
        assertEquals(2, nature.themeView.themes.size());

        PackageInfo theme = new PackageInfo();
        theme.packageName = "com.welrovan.theme.oceanblue";
        // The package is registered with the shadow package manager before the broadcast, so any
        // check of installed packages made after it finds the theme.
        shadowOf(app.getPackageManager()).installPackage(theme);
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + theme.packageName)));
        // Runs the queued receiver on the main looper, and the await then covers any work done off
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        WeatherPanelTest.await(() -> nature.themeView.installed.contains(true));
        assertEquals("Ocean Blue (installed)", first(nature.themeView));
    }

    /**
     * A depth-first search that returns the first ListView under view, or null if there is none;
     * it reaches the sort dialog's option list through the dialog window's decor view.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
