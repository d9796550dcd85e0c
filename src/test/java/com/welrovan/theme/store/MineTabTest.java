/*
 * Exercises the store's MINE tab, a ThemeFragment whose ViewPager holds four page views, of which
 * the icon-pack page is created only once its tab is tapped. Packages are faked through
 * Robolectric's package manager before the store is built. Broadcasts for an installed, applied or
 * uninstalled theme then drive the themes page, while mine wallpaper data and favourites drive the
 * wallpapers page. Every test calls idle, which runs the main looper around a fixed 480 by 800
 * layout so posted work and page creation finish before assertions. The last test checks
 * ThemePreviewAdapter on its own, binding a slot again after updateTheme.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.model.creative.launcher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.prefs.WallpaperPrefs;
import bean.ThemeBean;
import bean.WallpaperBean;
import suggestion.SuggestionJsonUtil;
import theme.preview.config.ThemeFragment;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void clearWallpaperPrefs() {  // WallpaperPrefs keeps its preferences from test to test
        // commit is synchronous, so the cleared file is what everything built afterwards in the
        // test reads.
        WallpaperPrefs.getDefaultPreferences(app).edit().clear().commit();
    }

    /**
     * Registers a fake package with Robolectric's package manager, and nonLocalizedLabel supplies
     * a label without any resources. Packages installed before the store is built are part of its
     * first theme list.
     */
    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static void idle(View root) {
        // The first idle runs queued work, the exact 480 by 800 measure and layout give the pager
        // a real size for its pages, and the second idle runs whatever that layout pass posted.
        shadowOf(Looper.getMainLooper()).idle();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear search by package name, returning -1 when the package is absent; the uninstall check
     * depends on that -1.
     */
    private static int indexOf(MineThemeTabView view, String packageName) {
        for (int i = 0; i < view.themes.size(); i++) {
            if (view.themes.get(i).packageName.equals(packageName)) return i;
        }
        return -1;
    }

    @Test
    public void mineTabBuildsPagesLazilySwitchesOnATapAndKeepsItsListsCurrent() {
        // Installed and favoured before the store exists, so the first load already has two themes
        // (the launcher's own package plus Ocean Blue) and one favourite wallpaper.
        install("com.welrovan.theme.oceanblue", "Ocean Blue");
        WallpaperBean favourite = new WallpaperBean();
        favourite.name = "Mountain Dawn";
        SuggestionJsonUtil.addFavorite(app, favourite);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "MINE")).setup().get();
        View root = store.getWindow().getDecorView();
        idle(root);
        ThemeFragment page = (ThemeFragment) store.getSupportFragmentManager().findFragmentByTag("MINE");
        ViewPager pager = page.getView().findViewById(R.id.view_pager);
        ViewGroup tabs = page.getView().findViewById(R.id.tab_bar);

        // my themes: the launcher's own theme (in use) and the installed one; the last page not built yet
        MineThemeTabView themes = (MineThemeTabView) page.getPageViews().get(0);
        assertNull(page.getPageViews().get(3));
        assertEquals(2, themes.themes.size());
        assertTrue(themes.themes.get(indexOf(themes, app.getPackageName())).applied);
        // The activity holds the very same themes page view, which the later tests read directly
        // as store.themeTabView.
        assertSame(themes, store.themeTabView);

        // a tap on the icon-pack tab shows that page
        tabs.getChildAt(3).performClick();
        idle(root);
        // Tab bar child indexes match pager positions, so child 3 moves the pager to item 3,
        // selects that tab and fills the empty slot with a MineIconPackView.
        assertEquals(3, pager.getCurrentItem());
        assertTrue(page.getPageViews().get(3) instanceof MineIconPackView);
        assertTrue(tabs.getChildAt(3).isSelected());
        tabs.getChildAt(0).performClick();
        idle(root);
        assertEquals(0, pager.getCurrentItem());

        // an installed theme appears
        install("com.welrovan.theme.neonnight", "Neon Night");
        // Neon Night is installed before this broadcast, so the rescan it triggers finds the
        // package and the list grows from 2 to 3.
        app.sendBroadcast(new Intent("com.welrovan.themeaction_installed_theme"));
        idle(root);
        int neon = indexOf(themes, "com.welrovan.theme.neonnight");
        assertEquals(3, themes.themes.size());

        // an applied theme is marked, the one before is not
        ThemeBean applied = new ThemeBean();
        applied.packageName = "com.welrovan.theme.neonnight";
        applied.name = "Neon Night";
        // The apply broadcast carries the package, name, bean and list position. Afterwards Neon
        // Night is marked applied and the launcher's own package, applied at start, is cleared.
        app.sendBroadcast(new Intent(app.getPackageName() + ".ACTION_APPLY_THEME").putExtra("EXTRA_THEME_PKG", applied.packageName)
                .putExtra("EXTRA_THEME_NAME", applied.name)
                .putExtra("theme_data", applied).putExtra("position", neon));
        idle(root);
        assertTrue(themes.themes.get(indexOf(themes, applied.packageName)).applied);
        assertFalse(themes.themes.get(indexOf(themes, app.getPackageName())).applied);

        // an uninstalled theme goes, once, though both the page and its list hear it
        app.sendBroadcast(new Intent("uninstall_theme").putExtra("uninstall_pkg", applied.packageName).putExtra("uninstall_position", neon));
        idle(root);
        // One uninstall must take the list from 3 to 2; if both the page and its list removed an
        // entry, the count would fall to 1.
        assertEquals(2, themes.themes.size());
        assertEquals(-1, indexOf(themes, applied.packageName));

        // changed mine wallpaper data refreshes the wallpapers page, which lists the favourite wallpaper too
        WallpaperPrefs.setMineWallpaperData(app, "[\"beach.jpg\"]", true);
        idle(root);
        MineWallpaperView wallpapers = (MineWallpaperView) page.getPageViews().get(1);
        // With one stored file in the mine data, the page holds two entries: the stored wallpaper
        // first, then Mountain Dawn, favoured before the store opened, at index 1.
        assertEquals(2, wallpapers.adapter.getCount());
        assertEquals("Mountain Dawn", wallpapers.adapter.getItem(1));
    }

    @Test
    public void aThemeAppliedFromItsPreviewTakesItsOwnPlaceOnMine() {
        install("com.welrovan.theme.oceanblue", "Ocean Blue");
        install("com.welrovan.theme.neonnight", "Neon Night");
        // Ocean Blue is made the current theme before the store opens, so it starts marked applied
        // instead of the launcher's own package.
        com.model.creative.launcher.setting.data.SettingData.setThemePackageName(app, "com.welrovan.theme.oceanblue");
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "MINE")).setup().get();
        View root = store.getWindow().getDecorView();
        idle(root);
        MineThemeTabView themes = store.themeTabView;
        int neonAt = indexOf(themes, "com.welrovan.theme.neonnight");
        ThemeBean neon = new ThemeBean();
        neon.packageName = neon.id = "com.welrovan.theme.neonnight";
        neon.name = "Neon Night";
        // The preview is started through its launcher helper and built from the intent the store
        // recorded; the path under test is its apply button, with no broadcast sent by the test.
        ThemePreviewActivity.ThemePreviewLauncher.start(store, neon);
        Robolectric.buildActivity(ThemePreviewActivity.class, shadowOf(store).getNextStartedActivity()).setup().get()
                .findViewById(R.id.apply_button).performClick();
        idle(root);
        // Applying from the preview must not add a row. The count stays 3 (own package, Ocean
        // Blue, Neon Night), the own package stays first and Neon Night keeps its earlier index,
        // now applied while Ocean Blue is cleared.
        assertEquals(3, themes.listView.getAdapter().getCount());
        assertEquals(app.getPackageName(), themes.themes.get(0).packageName);
        assertEquals(neonAt, indexOf(themes, neon.packageName));
        assertTrue(themes.themes.get(neonAt).applied);
        assertFalse(themes.themes.get(indexOf(themes, "com.welrovan.theme.oceanblue")).applied);
    }

    @Test
    public void aWallpaperMadeFavouriteWhileTheStoreIsOpenShowsOnMyWallpapers() {
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                new Intent(app, KKStoreTabHostActivity.class).putExtra(KKStoreTabHostActivity.EXTRA_TAB, "MINE")).setup().get();
        View root = store.getWindow().getDecorView();
        idle(root);
        ThemeFragment page = (ThemeFragment) store.getSupportFragmentManager().findFragmentByTag("MINE");
        ((ViewGroup) page.getView().findViewById(R.id.tab_bar)).getChildAt(1).performClick();
        idle(root);
        MineWallpaperView wallpapers = (MineWallpaperView) page.getPageViews().get(1);
        // With no favourites yet, the wallpapers page starts empty.
        assertEquals(0, wallpapers.adapter.getCount());
        WallpaperBean city = new WallpaperBean();
        city.name = "City Lights";
        // The favourite is added while the store is open, and a single idle must carry it to the
        // open page without the test restarting anything.
        SuggestionJsonUtil.addFavorite(app, city);  // what the wallpaper detail's heart does
        idle(root);
        assertEquals("City Lights", wallpapers.adapter.getItem(0));

        // the page's view built again (back from the back stack) has its four pages, built anew
        store.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // Detaching and attaching with commitNow rebuild the fragment's view synchronously. The
        // pager found afterwards is the new one, and the parent check shows that getPageViews
        // returns views placed in it.
        store.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        idle(root);
        ViewPager pager = page.getView().findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        assertSame(pager, ((View) page.getPageViews().get(0)).getParent());
    }

    @Test
    public void aThemeAppliedAgainInItsMarkedSlotShowsTheNewTheme() {
        java.util.ArrayList<ThemeBean> themes = new java.util.ArrayList<>();
        ThemeBean used = new ThemeBean();
        used.packageName = app.getPackageName();
        used.name = "Default";
        used.applied = true;
        themes.add(used);
        // The adapter gets a one-entry list holding the applied launcher theme, and the
        // FrameLayout serves only as the parent for inflating cells.
        app.launcher.dialog.ThemePreviewAdapter adapter = new app.launcher.dialog.ThemePreviewAdapter(app, themes);
        android.widget.FrameLayout grid = new android.widget.FrameLayout(app);
        // The slot is bound once before the update, so the later getView shows whether updateTheme
        // replaced slot 0 rather than leaving the old title.
        adapter.getView(0, null, grid);
        ThemeBean again = new ThemeBean();
        again.packageName = used.packageName;
        again.name = "Default 2";
        again.applied = true;
        // The replacement shares the package and stays applied, so the freshly built cell must
        // show the new title with the selected marker still visible.
        adapter.updateTheme(0, again);
        View cell = adapter.getView(0, null, grid);
        assertEquals("Default 2", ((android.widget.TextView) cell.findViewById(R.id.theme_title)).getText().toString());
        assertEquals(View.VISIBLE, cell.findViewById(R.id.theme_selected).getVisibility());
    }
}
