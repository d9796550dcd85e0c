/*
 * Robolectric tests for the theme icon editor that ThemePreviewActivity opens into its
 * theme_config_container. openEditor builds the activity for an Ocean Blue ThemeBean, taps
 * Customise, idles the main looper and returns the fragment. The main test picks a shape, force
 * shape, a scale and a border colour through the editor's own views. It then reads the stored
 * values back through the fragment's ThemeUtil2 and checks the launcher's dock-icon pixels after a
 * pause and resume. Other tests check the preview label colour and that a stored scale survives
 * activity recreation.
 */
package theme.preview.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.ui.ColorPickerDialog;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherTest;
import com.model.creative.launcher.R;
import com.model.creative.widget.WeatherPanelTest;
import com.welrovan.theme.store.ThemePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import app.io.IconShapeMode;
import bean.ThemeBean;
import bean.ThemeItemBean;
import util.ThemeUtil2;

/**
 * Native graphics make drawing write real pixels, so the getPixel checks on icons are meaningful.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemePreviewConfigFragmentTest {

    /**
     * The icon editor: a shape picked on the second page, force shape, a scale and a picked border
     * colour are stored through ThemeUtil2, the theme preview is drawn again, the desktop's icons are
     * drawn that way, and Cancel goes back to the preview.
     */
    /** The icon editor as the preview's Customise opens it, for the installed Ocean Blue theme. */
    private static ThemePreviewConfigFragment openEditor(String name) {
        ThemeBean theme = new ThemeBean();
        theme.packageName = "com.welrovan.theme.oceanblue";
        theme.name = name;
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class).putExtra("theme_data", theme)).setup().get();
        // Idling after the click lets the fragment transaction commit before findFragmentById
        // looks it up.
        activity.findViewById(R.id.customize_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ThemePreviewConfigFragment) activity.getSupportFragmentManager().findFragmentById(R.id.theme_config_container);
    }

    @Test
    public void editsAreStoredAndTheDesktopIconsFollowThem() throws Exception {
        LauncherTest.installApp("App 0", new ColorDrawable(Color.BLUE));
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class).setup();
        // Before any edit, pixel (1,1) of the dock icon is the installed app's blue; after the
        // octagon edit the same corner must be transparent.
        assertEquals(Color.BLUE, LauncherTest.dockIcon(home.get()).getPixel(1, 1));
        ThemePreviewConfigFragment fragment = openEditor("Ocean Blue");
        ThemePreviewActivity activity = (ThemePreviewActivity) fragment.requireActivity();
        ThemeUtil2 themeUtil = fragment.themeUtil;
        // "Default Shape" and the 30 built-in shapes, in 4 pages of 8
        assertEquals(31, fragment.getShapeItems().size());
        assertEquals(4, fragment.binding.dots.getChildCount());

        fragment.binding.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Child 0 of the ViewPager2 is its internal RecyclerView of pages, and page 1 is itself a
        // RecyclerView of shape items.
        RecyclerView pages = (RecyclerView) fragment.binding.viewPager.getChildAt(0);
        RecyclerView page = (RecyclerView) pages.getLayoutManager().findViewByPosition(1);
        // Page 1 holds items 8 to 15, so its child 2 is item 10.
        page.getChildAt(2).performClick(); // item 10: the octagon
        assertEquals(Color.WHITE, ((android.widget.TextView) page.getChildAt(2)).getCurrentTextColor()); // its name, on the dark panel
        assertEquals(IconShapeMode.OCTAGON, themeUtil.getIconShape());
        ThemeItemBean previewed = ThemePreviewActivity.themeList.get(0);
        WeatherPanelTest.await(() -> previewed.getPreviewBitmap() != null); // the preview is drawn again
        assertTrue(fragment.binding.dots.getChildAt(1).isSelected());

        fragment.binding.force.performClick();
        SeekBar seekBar = fragment.binding.seekbar;
        seekBar.setProgress(0);
        // setProgress does not fire the touch callbacks, so onStopTrackingTouch is called by hand;
        // progress 0 gives scale 0.8 here, and the recreate test pairs progress 10 with 0.9.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        fragment.binding.resetApply.performClick();
        // The colour dialog is added through the platform FragmentManager, so its pending
        // transaction must run before the tag lookup.
        activity.getFragmentManager().executePendingTransactions();
        ColorPickerDialog dialog = (ColorPickerDialog) activity.getFragmentManager().findFragmentByTag("colorDialog");
        // The third child of the dialog's swatch grid is the swatch expected to store COLORS[2].
        find(dialog.getDialog().getWindow().getDecorView()).getChildAt(2).performClick();
        assertTrue(themeUtil.isForceShape());
        assertEquals(0.8f, themeUtil.getIconScale(), 0.001f);
        assertEquals(ColorPickerDialog.COLORS[2], themeUtil.getBorderColor());

        // back on the desktop, while the launcher runs, its icons are drawn that way
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap icon = LauncherTest.dockIcon(home.get());
        int size = icon.getWidth();
        assertEquals(0, Color.alpha(icon.getPixel(1, 1)));                             // cut to the octagon
        // On an 80 px icon this samples (6, 40), inside the 8 px margin that a 0.8 scale leaves on
        // each side, where the border colour is expected.
        assertEquals(ColorPickerDialog.COLORS[2], icon.getPixel(size * 3 / 40, size / 2)); // border, icon at 0.8
        assertEquals(Color.BLUE, icon.getPixel(size / 2, size / 2));

        fragment.binding.cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel must remove the editor fragment from its container.
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.theme_config_container));
    }

    @Test
    public void theEditorsPreviewLabelsAreWhiteOnItsDarkPanel() {
        // A null theme name must still open the editor.
        ThemePreviewConfigFragment fragment = openEditor(null);
        RecyclerView list = fragment.binding.recyclerView;
        // Layout makes the list create its child views so the first label can be read.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        android.widget.TextView label = list.getChildAt(0).findViewById(R.id.title);
        assertEquals(Color.WHITE, label.getCurrentTextColor());
    }

    @Test
    public void theEditorComesBackWithTheStoredScaleWhenThePreviewIsRecreated() {
        // The scale is stored before the preview is built, so the editor has to read it back from
        // storage.
        new ThemeUtil2(RuntimeEnvironment.getApplication()).setIconScale(0.9f);
        ThemeBean theme = new ThemeBean();
        theme.packageName = "com.welrovan.theme.oceanblue";
        ActivityController<ThemePreviewActivity> preview = Robolectric.buildActivity(ThemePreviewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ThemePreviewActivity.class).putExtra("theme_data", theme));
        preview.setup().get().findViewById(R.id.customize_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating the activity rebuilds the fragment; its seek bar must again show 10 for the
        // stored 0.9.
        preview.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ThemePreviewConfigFragment fragment = (ThemePreviewConfigFragment) preview.get().getSupportFragmentManager().findFragmentById(R.id.theme_config_container);
        assertEquals(10, fragment.binding.seekbar.getProgress());
    }

    /**
     * Depth-first search for the first GridLayout, used to reach the colour dialog's swatches.
     */
    private static GridLayout find(View view) {
        if (view instanceof GridLayout) {
            return (GridLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridLayout grid = find(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
