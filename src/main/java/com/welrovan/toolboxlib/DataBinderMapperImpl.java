/*
 * Data binding mapper for seven toolbox layouts. It turns a layout resource id into a binding
 * object after checking the root view's tag, and turns a tag string back into the layout id.
 * layoutIds maps each R.layout id to a local number from 1 to 7 that selects the binding class,
 * and LayoutIdLookup holds the reverse map from tag to id. collectDependencies adds the base
 * adapters mapper next to this one.
 */
package com.welrovan.toolboxlib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import toolboxbinding.ToolboxItemViewBinding;
import toolboxbinding.ToolboxLibActivityBinding;
import toolboxbinding.ToolboxThemeItemBinding;
import toolboxbinding.ToolboxThemeLayoutBinding;
import toolboxbinding.ToolboxWallpaperItemBinding;
import toolboxbinding.ToolboxWallpaperLayoutBinding;
import toolboxbinding.ToolboxWeatherWidgetBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keyed by R.layout id with values 1 to 7; a missing key reads as 0, which getDataBinder
     * treats as not handled.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(7);

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Only id 0 has a name, "_all"; any other id gives null.
        return BrIdLookup.brNames.get(localId);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/toolbox_item_view_0".equals(tag)) {
                        return new ToolboxItemViewBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_item_view is invalid. Received: " + tag);
                case 2:
                    if ("layout/toolbox_lib_activity_layout_0".equals(tag)) {
                        return new ToolboxLibActivityBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_lib_activity_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/toolbox_theme_item_0".equals(tag)) {
                        return new ToolboxThemeItemBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_theme_item is invalid. Received: " + tag);
                case 4:
                    if ("layout/toolbox_theme_layout_0".equals(tag)) {
                        return new ToolboxThemeLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_theme_layout is invalid. Received: " + tag);
                case 5:
                    if ("layout/toolbox_wallpaper_item_0".equals(tag)) {
                        return new ToolboxWallpaperItemBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_wallpaper_item is invalid. Received: " + tag);
                case 6:
                    if ("layout/toolbox_wallpaper_layout_0".equals(tag)) {
                        return new ToolboxWallpaperLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_wallpaper_layout is invalid. Received: " + tag);
                case 7:
                    if ("layout/toolbox_weather_ios14_widget_layout_0".equals(tag)) {
                        return new ToolboxWeatherWidgetBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_weather_ios14_widget_layout is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] views, int layoutId) {
        // A null or empty array and an unhandled layout return null at once.
        if (views == null || views.length == 0 || layoutIds.get(layoutId) <= 0) {
            return null;
        }
        // Only the first view's tag is checked. With a tag present the result is still null, since
        // no case here builds a binding from several views.
        if (views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = LayoutIdLookup.layoutTags.get(tag);
        if (layoutId != null) {
            return layoutId;
        }
        return 0;
    }

    static {
        // These numbers must match the switch cases in getDataBinder; changing one side alone
        // pairs a layout with the wrong tag check and binding class.
        layoutIds.put(R.layout.toolbox_item_view, 1);
        layoutIds.put(R.layout.toolbox_lib_activity_layout, 2);
        layoutIds.put(R.layout.toolbox_theme_item, 3);
        layoutIds.put(R.layout.toolbox_theme_layout, 4);
        layoutIds.put(R.layout.toolbox_wallpaper_item, 5);
        layoutIds.put(R.layout.toolbox_wallpaper_layout, 6);
        layoutIds.put(R.layout.toolbox_weather_ios14_widget_layout, 7);
    }

    /**
     * Holder class, so brNames is built by class initialisation on the first call to
     * convertBrIdToString.
     */
    private static final class BrIdLookup {
        static final SparseArray<String> brNames;

        static {
            brNames = new SparseArray<>(1);
            brNames.put(0, "_all");
        }
    }

    /**
     * Same holder pattern. Its keys are the exact tag strings that getDataBinder compares, so the
     * two must stay in step.
     */
    private static final class LayoutIdLookup {
        static final HashMap<String, Integer> layoutTags = new HashMap<>(7);

        static {
            layoutTags.put("layout/toolbox_item_view_0", Integer.valueOf(R.layout.toolbox_item_view));
            layoutTags.put("layout/toolbox_lib_activity_layout_0", Integer.valueOf(R.layout.toolbox_lib_activity_layout));
            layoutTags.put("layout/toolbox_theme_item_0", Integer.valueOf(R.layout.toolbox_theme_item));
            layoutTags.put("layout/toolbox_theme_layout_0", Integer.valueOf(R.layout.toolbox_theme_layout));
            layoutTags.put("layout/toolbox_wallpaper_item_0", Integer.valueOf(R.layout.toolbox_wallpaper_item));
            layoutTags.put("layout/toolbox_wallpaper_layout_0", Integer.valueOf(R.layout.toolbox_wallpaper_layout));
            layoutTags.put("layout/toolbox_weather_ios14_widget_layout_0", Integer.valueOf(R.layout.toolbox_weather_ios14_widget_layout));
        }
    }
}
