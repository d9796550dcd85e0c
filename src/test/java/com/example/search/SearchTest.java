/*
 * Tests the search screen against a StubServer that is started before each test and stopped after
 * it. The tests cover hot words and top sites loaded from the server, and cards hidden when
 * nothing was ever fetched but filled from the cache when the server is down. They also cover the
 * recommended-apps card opened from the launcher, and the card manager's order carried back to
 * search. openSearch is the shared wait: it pumps the main looper in short steps and sleeps in
 * real time until a test-specific predicate holds or ten seconds pass. Each test then reads
 * SearchActivity's bindings and lists directly.
 */
package com.example.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(app);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Lets a test take the server down partway through; the null field tells stopServer there is
     * nothing left to stop.
     */
    private void stop() {
        server.stop();
        server = null;
    }

    /** The search screen opened, and run until its two loads are shown (or ten seconds pass). */
    static SearchActivity openSearch(Predicate<SearchActivity> loaded) throws InterruptedException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The deadline uses the wall clock, not looper time, because the loop also sleeps for
        // real.
        long end = System.currentTimeMillis() + 10000;
        // Each round advances the main looper 20 ms and then sleeps 10 ms of real time, so work
        // not driven by the looper can make progress between rounds.
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        } while ((search.topSitesBinding == null || !loaded.test(search)) && System.currentTimeMillis() < end);
        return search;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null when no holder is bound at that position, so
        // asking for an unbound row throws NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchShowsTheServersHotWordsAndTopSitesAndATapOpensTheLink() throws Exception {
        // Ten top sites is the sign that both loads have been shown.
        SearchActivity search = openSearch(s -> s.topSites.size() == 10);
        assertEquals(View.VISIBLE, search.hotWordBinding.container.getVisibility());
        assertEquals(6, search.hotWords.size());

        // Next swaps in the following page of hot words, which holds 2 entries against the first
        // page's 6.
        search.hotWordBinding.next.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, search.hotWords.size());
        row(search.hotWordBinding.recyclerView, 1).performClick();
        // Row 1 of the second page opens its link, read back as the started activity's data.
        assertEquals("http://news.example.org/culture/museum", shadowOf(search).getNextStartedActivity().getDataString());
        row(search.topSitesBinding.recyclerView, 3).performClick();
        assertEquals("https://www.yahoo.com/", shadowOf(search).getNextStartedActivity().getDataString());
    }

    @Test
    public void withTheServerDownTheCardsHideUntilSomethingWasFetchedThenShowTheCache() throws Exception {
        stop();
        // With no server, the top sites card goes GONE, which is what the wait watches for.
        SearchActivity first = openSearch(s -> s.topSitesBinding.container.getVisibility() == View.GONE);
        assertEquals(View.GONE, first.hotWordBinding.container.getVisibility());
        assertEquals(View.GONE, first.topSitesBinding.container.getVisibility());

        server = StubServer.start(app);
        // One load while the server is up gives search something to fall back on.
        openSearch(s -> s.topSites.size() == 10);
        stop();
        // The third opening has no server, so its 6 hot words and 10 sites come from that earlier
        // load.
        SearchActivity offline = openSearch(s -> s.topSites.size() == 10);
        assertEquals(View.VISIBLE, offline.hotWordBinding.container.getVisibility());
        assertEquals(6, offline.hotWords.size());
        assertEquals(10, offline.topSites.size());
    }

    /** The search that the launcher starts once its Recent apps card is loaded. */
    private static SearchActivity started(Launcher launcher) throws InterruptedException {
        // filterEquals compares action, data, type, class, package and categories but not extras,
        // so any launch of SearchActivity matches this intent.
        android.content.Intent search = new android.content.Intent(launcher, SearchActivity.class);
        com.model.creative.widget.WeatherPanelTest.await(() -> search.filterEquals(shadowOf(launcher).peekNextStartedActivity()));
        // The matched intent is popped, and then a separate SearchActivity is built and waited on
        // through openSearch.
        shadowOf(launcher).getNextStartedActivity();
        return openSearch(s -> true);
    }

    @Test
    public void theFirstSearchFromTheToolboxOrTheSearchBarShowsTheRecommendedAppsAndATapOpensTheStorePage() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        // Empties the static recentApps list before this launch.
        SearchActivity.recentApps = new java.util.ArrayList<>();
        shadowOf(launcher).clickMenuItem(R.id.menu_toolbox);
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // The toolbox answers with t9_search, which sends the launcher on to search.
        shadowOf(launcher).receiveResult(request.intent, Activity.RESULT_OK, new android.content.Intent().putExtra("toolbox_uri", "t9_search"));
        SearchActivity search = started(launcher);
        ViewGroup card = search.recentAppsBinding.container;
        assertEquals(View.VISIBLE, card.getVisibility());
        // Child 1 of the card is the first app entry, and either of two apps may come first.
        TextView app = (TextView) card.getChildAt(1);
        assertTrue(Arrays.asList("Quick Notes", "Chess").contains(app.getText().toString()));
        // A positive intrinsic width shows that the left compound drawable holds a real icon.
        assertTrue(app.getCompoundDrawables()[0].getIntrinsicWidth() > 0);
        app.performClick();
        assertTrue(shadowOf(search).getNextStartedActivity().getDataString().startsWith("market://details?id=com.example."));

        SearchActivity.recentApps = new java.util.ArrayList<>();
        launcher.findViewById(R.id.search_bar).performClick();
        // Opened from the search bar, the card holds 3 children.
        assertEquals(3, started(launcher).recentAppsBinding.container.getChildCount());
    }

    @Test
    public void theCardManagerTogglesAndReordersTheCardsAndSearchShowsThemInThatOrder() throws Exception {
        SearchActivity search = openSearch(s -> true);
        search.binding.manage.performClick();
        ShadowActivity.IntentForResult request = shadowOf(search).getNextStartedActivityForResult();
        // The manager is built from the very intent search asked to start, so it gets the same
        // extras.
        CardManager manager = Robolectric.buildActivity(CardManager.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = manager.findViewById(R.id.recycler_view);
        // Tapping the icon on row 0 toggles that card.
        row(cards, 0).findViewById(R.id.card_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // onMove is called directly on the touch callback to move the row at position 2 up to
        // position 1, as a drag would.
        manager.touchCallback.onMove(cards, cards.findViewHolderForAdapterPosition(2), cards.findViewHolderForAdapterPosition(1));
        manager.finish();

        // The stored list holds only two entries in their new order, each followed by a semicolon.
        assertEquals("hot_site;hot_word;", manager.getSharedPreferences("card", 0).getString("search_card_list", null));
        // The manager's result intent is handed back to search as if the manager had returned
        // normally.
        shadowOf(search).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(manager).getResultIntent());
        assertEquals(2, search.binding.cards.getChildCount());
        assertSame(search.topSitesBinding.getRoot(), search.binding.cards.getChildAt(0));
        // A fresh search reads the same order back from preferences.
        SearchActivity again = openSearch(s -> true);
        assertSame(again.topSitesBinding.getRoot(), again.binding.cards.getChildAt(0));
        assertSame(again.hotWordBinding.getRoot(), again.binding.cards.getChildAt(1));
    }
}
