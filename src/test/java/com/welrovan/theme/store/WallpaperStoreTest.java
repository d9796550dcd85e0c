/*
 * Exercises the store's wallpaper tab with Robolectric in a fixed 720 by 1280 px window against a
 * StubServer: the feed grid, likes, the new badge, the detail pager with its full images and
 * related wallpapers, setting a wallpaper, the prime rate prompt and favourites. Each test starts
 * the server and a plain caller Activity. openFeed launches the store through
 * KKStoreTabHostActivity.launch from that caller and waits until four feed cells are laid out;
 * openDetail taps a cell's thumbnail and builds the pager the tap starts. layout forces a measure
 * and layout pass so that RecyclerViews create their children, and cell, preview and page look up
 * a wallpaper's view or fragment by name.
 */
package com.welrovan.theme.store;

import static com.model.creative.widget.WeatherPanelTest.await;
import static com.model.creative.widget.WeatherPanelTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.fragment.WallpaperFragment;
import com.welrovan.theme.store.view.WallpaperFeedView;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.galvafen.RoundedPhotoDrawable;
import app.prefs.WallpaperPrefs;
import bean.WallpaperBean;
import stubserver.StubServer;
import suggestion.SuggestionJsonUtil;
import theme.preview.config.WallpaperDetailChildFragment;

/** The store's WALLPAPER tab against the stand-in server: feed, likes, detail pager, set wallpaper, favourites. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi") // a 720 x 1280 px window, the size layout() gives its screens
public class WallpaperStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StubServer server;
    /**
     * The Activity that launches the store, so the store's start intent can be read back from its
     * shadow.
     */
    private Activity caller;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(context);
        // wallpaperJson is a static field, and one test assigns it, so it is cleared before every
        // test to keep that value out of later feeds.
        SuggestionJsonUtil.wallpaperJson = null;
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The store opened on its WALLPAPER tab; the feed fills once the wallpaper config is online. */
    private WallpaperFeedView openFeed() throws Exception {
        // Only the intent that launch records on the caller is used, so the store is built from
        // exactly what launch puts into it.
        KKStoreTabHostActivity.launch(caller, "WALLPAPER", 0, false);
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WallpaperFragment tab = (WallpaperFragment) store.getSupportFragmentManager().findFragmentByTag("WALLPAPER");
        // Layout is redone on every poll because cells appear only once the data has arrived and a
        // layout pass has run; four is the item count the first test asserts.
        await(() -> {
            layout(store);
            return tab.wallpaperFeedView.binding.recyclerView.getChildCount() == 4;
        });
        return tab.wallpaperFeedView;
    }

    private static void layout(Activity activity) {
        // The idle before measuring runs pending posts such as adapter updates, and the idle after
        // it runs work that the layout posts.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs pin the decor view to the window that the Config qualifiers give: 360 by
        // 640 dp at xhdpi (2x) is 720 by 1280 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Maps the name to its adapter position through the feed's data and returns the view bound
     * there, so that cell must be laid out; it throws an AssertionError carrying the name if no
     * wallpaper has that name.
     */
    private static View cell(WallpaperFeedView feed, String name) {
        for (int i = 0; i < feed.getWallpapers().size(); i++) {
            if (feed.getWallpapers().get(i).name.equals(name)) {
                return feed.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(name);
    }

    /** A tap on the wallpaper's feed cell, and the detail pager it starts. */
    private WallpaperDetailPagerActivity openDetail(WallpaperFeedView feed, String name) {
        // The pager is built from the intent that the feed's host activity recorded, so it
        // receives whatever extras the tap put into it.
        cell(feed, name).findViewById(R.id.thumb_view).performClick();
        WallpaperDetailPagerActivity detail = Robolectric.buildActivity(WallpaperDetailPagerActivity.class,
                shadowOf((Activity) feed.getContext()).getNextStartedActivity()).setup().get();
        layout(detail);
        return detail;
    }

    private static WallpaperPreviewItemView preview(WallpaperDetailPagerActivity detail) {
        // The preview list's holder at the pager's current index is the full-image view on screen;
        // it must be laid out for the lookup to succeed.
        return (WallpaperPreviewItemView) detail.binding.previewList.findViewHolderForAdapterPosition(detail.binding.viewPager.getCurrentItem()).itemView;
    }

    private static WallpaperDetailChildFragment page(WallpaperDetailPagerActivity detail, String name) {
        // Scans every fragment in the pager's manager, because pages are matched by the name of
        // the wallpaper they hold and not by position or tag.
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof WallpaperDetailChildFragment && ((WallpaperDetailChildFragment) f).wallpaperData.name.equals(name)) {
                return (WallpaperDetailChildFragment) f;
            }
        }
        throw new AssertionError(name);
    }

    private static int imageRes(View view) {
        // The resource id the ImageView's drawable was created from, which lets the like state be
        // checked by its icon.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void feedShowsTheServersWallpapersWithLikesBadgesMoreSearchAndRefreshes() throws Exception {
        WallpaperFeedView feed = openFeed();
        RecyclerView grid = feed.binding.recyclerView;
        assertEquals(4, grid.getAdapter().getItemCount());
        // Mountain Dawn's like count and badge, and City Lights' hidden badge, come from the feed
        // the server returns.
        assertEquals("31", text(cell(feed, "Mountain Dawn"), R.id.likes_text));
        assertEquals(View.VISIBLE, cell(feed, "Mountain Dawn").findViewById(R.id.new_badge).getVisibility());
        assertEquals(View.GONE, cell(feed, "City Lights").findViewById(R.id.new_badge).getVisibility());

        // Position 3 is the last of the four cells, and its more view reopens the store on the
        // WALLPAPER tab.
        grid.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.more_view).performClick();
        Intent more = shadowOf((Activity) feed.getContext()).getNextStartedActivity();
        assertEquals(KKStoreTabHostActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("WALLPAPER", more.getStringExtra(KKStoreTabHostActivity.EXTRA_TAB));
        ((Activity) feed.getContext()).findViewById(R.id.nav_button).performClick();
        assertEquals(ThemeSearchMainActivity.class.getName(),
                shadowOf((Activity) feed.getContext()).getNextStartedActivity().getComponent().getClassName());

        // the wallpaper-online broadcast reloads the feed from the list now held
        SuggestionJsonUtil.wallpaperJson = "[{\"name\":\"Dune\",\"likes\":4}]";
        context.sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION").setPackage(context.getPackageName()));
        // The feed must be replaced rather than added to: exactly one wallpaper, named Dune.
        await(() -> feed.getWallpapers().size() == 1 && feed.getWallpapers().get(0).name.equals("Dune"));
    }

    @Test
    public void aLikeInTheFeedShowsOnTheDetailPageAndIsUndoneThere() throws Exception {
        // Clears any stored like first, so the tap below likes instead of unliking and the count
        // rises by one to 78.
        WallpaperPrefs.setLikeWallpaper(context, "City Lights", false);
        WallpaperFeedView feed = openFeed();
        View cell = cell(feed, "City Lights");
        cell.findViewById(R.id.like_button).performClick();
        assertEquals("78", text(cell, R.id.likes_text));
        assertEquals(R.drawable.ic_map_marker_like_true, imageRes(cell.findViewById(R.id.like_button)));
        assertTrue(WallpaperPrefs.isLikeWallpaper(context, "City Lights"));

        // The detail page shows the like set in the feed: the filled icon and the raised count of
        // 78.
        WallpaperDetailChildFragment page = page(openDetail(feed, "City Lights"), "City Lights");
        assertEquals(R.drawable.ic_favorite_1, imageRes(page.binding.likeImage));
        assertEquals("78", page.binding.likeCount.getText().toString());
        // Unliking on the detail page lowers the count to 77 and clears the stored like that the
        // feed set.
        page.binding.likeImage.performClick();
        assertEquals("77", page.binding.likeCount.getText().toString());
        assertFalse(WallpaperPrefs.isLikeWallpaper(context, "City Lights"));
    }

    @Test
    public void detailLoadsAndKeepsTheFullImageAndListsRelatedWallpapers() throws Exception {
        // The saved full image is deleted first, so the detail must download it again and write it
        // back under the wallpaper's name.
        File saved = new File(SuggestionJsonUtil.WALLPAPER_DIR, "Blue Lagoon.jpg");
        saved.delete();
        WallpaperFeedView feed = openFeed();
        WallpaperDetailPagerActivity detail = openDetail(feed, "Blue Lagoon");
        // Both conditions must hold together: the preview reports loaded and the file exists in
        // WALLPAPER_DIR.
        await(() -> preview(detail).isLoaded() && saved.isFile());
        assertEquals(View.GONE, preview(detail).binding.loadingView.getVisibility());
        WallpaperDetailChildFragment page = page(detail, "Blue Lagoon");
        assertEquals("Blue Lagoon", page.binding.title.getText().toString());
        // Blue Lagoon's related list holds a single wallpaper, Mountain Dawn.
        await(() -> page.getWallpapers().size() == 1);
        assertEquals("Mountain Dawn", page.getWallpapers().get(0).name);
        // its page's view built again lists them again
        detail.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        // The rebuilt RecyclerView has children only after a layout pass, so layout runs inside
        // the poll.
        await(() -> {
            layout(detail);
            return page.binding.recyclerView.getChildCount() == 1;
        });

        // a second open shows the kept image at once
        assertTrue(preview(openDetail(feed, "Blue Lagoon")).isLoaded());
    }

    @Test
    public void aSwipeOnTheFullImagesTakesTheDetailPageAlong() throws Exception {
        WallpaperDetailPagerActivity detail = openDetail(openFeed(), "Blue Lagoon");
        // Starts on page 0 without animation, so the swipe below must move exactly one page for
        // the check to pass.
        detail.binding.viewPager.setCurrentItem(0, false);
        layout(detail);
        RecyclerView list = detail.binding.previewList;
        // a swipe of one and a half images leaves the second image first in the list
        int w = list.getWidth();
        long t = android.os.SystemClock.uptimeMillis();
        // The finger lands 10 px in from the right edge and moves left twice; for a width of 720
        // px it goes from 710 through 350 to -370, a travel of 1080 px, or 1.5 widths.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, w - 10, 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, w / 2 - 10, 100, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_MOVE, -w / 2 - 10, 100, 0));
        // 150 ms of looper time lets the snapping scroll settle and the pager follow before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        // The pager must follow the list to item 1, the second image.
        assertEquals(1, detail.binding.viewPager.getCurrentItem());
    }

    @Test
    public void theWallpaperTabBuiltAgainOrLateShowsOneFeedAndOneNeverShownCloses() throws Exception {
        // The FragmentManager of the store activity that hosts the feed.
        androidx.fragment.app.FragmentManager fm = ((KKStoreTabHostActivity) openFeed().getContext()).getSupportFragmentManager();
        WallpaperFragment tab = (WallpaperFragment) fm.findFragmentByTag("WALLPAPER");
        // Detaching and attaching rebuilds the tab's view, after which its pager adapter must
        // still hold a single page.
        fm.beginTransaction().detach(tab).commitNow();
        fm.beginTransaction().attach(tab).commitNow();
        assertEquals(1, tab.binding.viewPager.getAdapter().getCount());
        // the wallpaper-online broadcast before a tab's view is made; that view then fills, a tab never shown closes
        WallpaperFragment late = new WallpaperFragment(), never = new WallpaperFragment();
        // Both new fragments are capped at CREATED, so they exist but have no view when the
        // broadcast arrives.
        fm.beginTransaction().add(late, "late").setMaxLifecycle(late, androidx.lifecycle.Lifecycle.State.CREATED)
                .add(never, "never").setMaxLifecycle(never, androidx.lifecycle.Lifecycle.State.CREATED).commitNow();
        context.sendBroadcast(new Intent("com.welrovan.theme_WALLPAPER_ONLINE_ACTION").setPackage(context.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        // late is now allowed to reach RESUMED and builds its view, which must fill with three
        // wallpapers; never is removed without ever having had a view.
        fm.beginTransaction().setMaxLifecycle(late, androidx.lifecycle.Lifecycle.State.RESUMED).remove(never).commitNow();
        await(() -> late.wallpaperFeedView.getWallpapers().size() == 3);
    }

    @Test
    public void anImageTheServerLacksLeavesTheThumbnail() throws Exception {
        WallpaperFeedView feed = openFeed();
        // Every wallpaper's url is pointed at a path the server does not serve, so the full-image
        // download fails.
        for (WallpaperBean w : feed.getWallpapers()) w.url = server.baseUrl() + "/data/wallpaper/missing.png";
        // Removes any copy saved by an earlier test, so the preview cannot load the image from
        // disk.
        new File(SuggestionJsonUtil.WALLPAPER_DIR, "Mountain Dawn.jpg").delete();
        WallpaperDetailPagerActivity detail = openDetail(feed, "Mountain Dawn");
        // A fixed 50 rounds of 10 ms sleep plus a looper idle, about half a second, because a
        // failed download gives no state change to await.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The failure leaves the preview unloaded, its loading view visible, the thumbnail
        // drawable still set and no file written.
        assertFalse(preview(detail).isLoaded());
        assertEquals(View.VISIBLE, preview(detail).binding.loadingView.getVisibility());
        assertNotNull(preview(detail).binding.image.getDrawable());
        assertFalse(new File(SuggestionJsonUtil.WALLPAPER_DIR, "Mountain Dawn.jpg").exists());
    }

    @Test
    public void setWallpaperOpensTheSetScreenWithTheKeptImage() throws Exception {
        WallpaperDetailPagerActivity detail = openDetail(openFeed(), "Blue Lagoon");
        // The set button is tapped only after the full image is loaded, so the set screen can show
        // the saved image.
        await(() -> preview(detail).isLoaded());
        detail.binding.setButton.performClick();
        Intent set = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
        WallpaperSetActivity screen = Robolectric.buildActivity(WallpaperSetActivity.class, set).setup().get();
        assertNotNull(screen.binding.image.getDrawable());
        // A click listener on setBoth shows that the screen is usable; the prime test below checks
        // that the listener is absent.
        assertTrue(screen.binding.setBoth.hasOnClickListeners());
    }

    @Test
    public void setOnTheServersPrimeWallpaperShowsTheDueRatePromptInsteadElseOpensThePrimeScreenForAnUnpaidUser() throws Exception {
        // Resets the stored last time of the prime rate prompt to 0 in launcher_extra_pre_name
        // before the taps are counted.
        context.getSharedPreferences("launcher_extra_pre_name", 0).edit().putLong("show_prime_rate_last", 0).commit();
        WallpaperDetailPagerActivity detail = openDetail(openFeed(), "City Lights");
        // the prompt is due on every fifth call; shown, it takes the set screen's place
        int shown = ShadowDialog.getShownDialogs().size();
        // Taps at most five times and stops as soon as a new dialog is shown; started activities
        // are cleared before each tap, so the check below sees only the tap that showed the
        // prompt.
        for (int i = 0; i < 5 && ShadowDialog.getShownDialogs().size() == shown; i++) {
            shadowOf(detail).clearNextStartedActivities();
            detail.binding.setButton.performClick();
        }
        // The tap that showed the prompt started no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(2131297832).performClick(); // Later
        app.dialog.PrimeFeatures.lastRateLaterTime = -1;
        assertFalse(detail.isFinishing());
        // The next tap reaches the set screen, which for this wallpaper and an unpaid user starts
        // the prime features screen, finishes itself and gives setBoth no listener.
        detail.binding.setButton.performClick();
        WallpaperSetActivity screen = Robolectric.buildActivity(WallpaperSetActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals(com.model.creative.launcher.ABCPrimeFeaturesPrefActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(screen.binding.setBoth.hasOnClickListeners());
    }

    @Test
    public void aFavouriteTileIsStoredForTheMineTabWithOneBroadcast() throws Exception {
        // Unfavourites Mountain Dawn first, so the tap below adds it and its count rises to 32.
        SuggestionJsonUtil.setFavorite(context, "Mountain Dawn", false);
        WallpaperDetailPagerActivity detail = openDetail(openFeed(), "Blue Lagoon");
        WallpaperDetailChildFragment page = page(detail, "Blue Lagoon");
        // Blue Lagoon's related list must have its one item before layout creates it as child 0.
        await(() -> page.binding.recyclerView.getAdapter().getItemCount() == 1);
        layout(detail);
        View tile = page.binding.recyclerView.getChildAt(0);
        // Clears the broadcasts recorded so far, so the count below sees only those sent by the
        // tap.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        tile.findViewById(R.id.like_button).performClick();
        // Runs the work the tap posted before the stored favourites and broadcasts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Mountain Dawn", SuggestionJsonUtil.favoriteWallpapers(context).get(0).name);
        assertEquals("32", text(tile, R.id.likes_text));
        long sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "action_favorite_data_change".equals(i.getAction())).count();
        // The tap sends exactly one favourite-change broadcast.
        assertEquals(1, sent);
    }

    @Test
    public void galleryAndGridCellsOpenTheSetScreen() {
        // no rate prompt takes the tap
        context.getSharedPreferences("launcher_extra_pre_name", 0).edit().putBoolean("show_prime_rate_flag", false).commit();
        // Parses a one-item list, so both adapters get a wallpaper that has only a name.
        WallpaperBean wallpaper = SuggestionJsonUtil.parseWallpaperBeans("[{\"name\":\"Blue Lagoon\"}]").get(0);
        java.util.ArrayList<WallpaperBean> list = new java.util.ArrayList<>(java.util.Collections.singletonList(wallpaper));
        // Both adapters are built directly with the caller as context, so the activities their
        // taps start are recorded on the caller.
        app.launcher.dialog.WallpaperGalleryAdapter gallery = new app.launcher.dialog.WallpaperGalleryAdapter(caller, list);
        // isPrime set on the gallery adapter must reach the set screen as EXTRA_PRIME true.
        gallery.isPrime = true;
        gallery.getView(0, null, new android.widget.FrameLayout(caller)).performClick();
        Intent fromGallery = shadowOf(caller).getNextStartedActivity();
        assertEquals(WallpaperSetActivity.class.getName(), fromGallery.getComponent().getClassName());
        assertTrue(fromGallery.getBooleanExtra(WallpaperSetActivity.EXTRA_PRIME, false));

        app.launcher.dialog.WallpaperGridAdapter grid = new app.launcher.dialog.WallpaperGridAdapter(caller, list);
        // The grid adapter's holder is created and bound by hand, with no RecyclerView involved.
        RecyclerView.ViewHolder cell = grid.onCreateViewHolder(new android.widget.FrameLayout(caller), 0);
        grid.onBindViewHolder(cell, 0);
        cell.itemView.performClick();
        Intent fromGrid = shadowOf(caller).getNextStartedActivity();
        assertEquals("Blue Lagoon", ((WallpaperBean) fromGrid.getSerializableExtra(WallpaperSetActivity.EXTRA_WALLPAPER)).name);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPlaceholderFollowsItsImageViewWhenTheViewGrows() {
        // NATIVE graphics mode makes draw produce real pixels that getPixel can read back.
        ImageView cell = new ImageView(caller);
        cell.setImageDrawable(new RoundedPhotoDrawable(caller));
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        // The view is drawn at 100 by 100, then laid out again at 200 by 200 and redrawn after the
        // bitmap is cleared, so only the second drawing is checked.
        cell.layout(0, 0, 100, 100);
        cell.draw(new android.graphics.Canvas(shot));
        cell.layout(0, 0, 200, 200);
        shot.eraseColor(0);
        cell.draw(new android.graphics.Canvas(shot));
        int background = context.getColor(R.color.placeholder_background);
        // The point (150, 150) lies outside the first 100 by 100 area, so finding the background
        // colour there means the placeholder fills the grown bounds.
        assertEquals(background, shot.getPixel(150, 150));
        // the icon is centred in the grown cell: its middle is the icon's, not the background
        assertTrue(shot.getPixel(100, 100) != background && shot.getPixel(50, 50) == background);
    }
}
