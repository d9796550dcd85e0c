/*
 * Tests ThemeSearchMainActivity for themes and wallpapers against a StubServer started before and
 * stopped after each test. open builds a plain caller activity and lets
 * ThemeSearchMainActivity.start record an intent for the given type. It then builds the search
 * screen from that intent, so the extras are the ones start sets. Typing filters results from the
 * server, and results open ThemeDetailActivity or WallpaperDetailPagerActivity. The history list
 * and hot-word chips are checked for what a tap does. Each await waits for the child count the
 * server's data should produce.
 */
package com.welrovan.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.model.creative.widget.WeatherPanelTest.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import bean.WallpaperBean;
import databinding.ThemeLibSearchLayoutBinding;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThemeSearchMainActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static ThemeSearchMainActivity open(String type) {
        // A bare Activity needs no layout and exists only to call start and record its intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeSearchMainActivity.start(caller, type);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(ThemeSearchMainActivity.class, intent).setup().get();
    }

    /**
     * Assumes child i of the group is a TextView, so a child of another type fails with a
     * ClassCastException.
     */
    private static String text(android.view.ViewGroup group, int i) {
        return ((TextView) group.getChildAt(i)).getText().toString();
    }

    @Test
    public void typingListsMatchingThemesAndTheHistoryRefillsTheBox() throws Exception {
        ThemeSearchMainActivity search = open("theme");
        ThemeLibSearchLayoutBinding b = search.getBinding();
        // The theme type brings three hot words, with Blue first.
        await(() -> b.hotWords.getChildCount() == 3);
        assertEquals("Blue", text(b.hotWords, 0));

        // Lowercase blue matches Ocean Blue and Blue Marble, so matching ignores case at least
        // here. While text is present, the clear button shows and the history is hidden.
        b.searchInput.setText("blue");
        await(() -> b.results.getChildCount() == 2);
        assertEquals("Ocean Blue", text(b.results, 0));
        assertEquals("Blue Marble", text(b.results, 1));
        assertEquals(View.VISIBLE, b.clearButton.getVisibility());
        assertEquals(View.GONE, b.historyContainer.getVisibility());
        // The query is submitted with the search action before the box is cleared, and afterwards
        // blue heads the history list.
        b.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // clear empties the box, hides the results and brings the history back
        b.clearButton.performClick();
        assertEquals("", b.searchInput.getText().toString());
        assertEquals(0, b.results.getChildCount());
        assertEquals(View.VISIBLE, b.historyContainer.getVisibility());
        assertEquals("blue", text(b.historyList, 0));

        b.historyList.getChildAt(0).performClick();
        // Tapping a history entry puts the word back with the cursor at its end, offset 4 for
        // blue.
        assertEquals("blue", b.searchInput.getText().toString());
        assertEquals(4, b.searchInput.getSelectionStart());
    }

    @Test
    public void aThemeFoundOpensItsDetail() throws Exception {
        ThemeSearchMainActivity search = open("theme");
        // marble matches only Blue Marble, and clicking that row must start a detail screen
        // showing that title.
        search.getBinding().searchInput.setText("marble");
        await(() -> search.getBinding().results.getChildCount() == 1);
        search.getBinding().results.getChildAt(0).performClick();
        Intent intent = shadowOf(search).getNextStartedActivity();
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
        assertEquals("Blue Marble", detail.getBinding().titleText.getText().toString());
    }

    @Test
    public void wallpaperSearchAndHotWordChips() throws Exception {
        ThemeSearchMainActivity search = open("wallpaper");
        ThemeLibSearchLayoutBinding b = search.getBinding();
        b.searchInput.setText("city");
        await(() -> b.results.getChildCount() == 1);
        assertEquals("City Lights", text(b.results, 0));
        // a wallpaper result opens the detail pager at it
        b.results.getChildAt(0).performClick();
        // The pager intent must carry the tapped WallpaperBean as a serializable extra, checked
        // here by its name.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(WallpaperDetailPagerActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("City Lights", ((WallpaperBean) detail.getSerializableExtra(WallpaperDetailPagerActivity.EXTRA_WALLPAPER)).name);

        // The wallpaper type has two hot words. Tapping chip 1 sets selectedValue to "1" and
        // selects that chip, and a second tap on the same chip clears the selection, leaving
        // nothingSelected true and selectedValue null.
        await(() -> b.hotWords.getChildCount() == 2);
        b.hotWords.getChildAt(1).performClick();
        assertEquals("1", b.hotWords.selectedValue);
        assertTrue(b.hotWords.getChildAt(1).isSelected());
        b.hotWords.getChildAt(1).performClick();
        assertTrue(b.hotWords.nothingSelected);
        assertEquals(null, b.hotWords.selectedValue);
    }
}
