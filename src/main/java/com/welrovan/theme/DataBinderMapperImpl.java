/*
 * Maps layout resource ids and view tags to the binding classes of 25 layouts. getDataBinder turns
 * a layout id into a local number 1–25 through layoutIdMap, checks the root view's tag against the
 * expected "layout/<name>_0" string and constructs the matching binding. getLayoutId goes the
 * other way, from tag string to layout id. Unknown layouts yield null or 0, collectDependencies
 * supplies the mappers of four other modules, and convertBrIdToString resolves binding ids 0–3 to
 * names.
 */
package com.welrovan.theme;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.model.creative.launcher.R;

import databinding.DetailTitleBarLayoutBinding;
import databinding.IconShapeItemBinding;
import databinding.ThemeLibSearchLayoutBinding;
import databinding.ThemeMoreItemBinding;
import databinding.ThemePreItemBinding;
import databinding.WallpaperNewDetailActivityBinding;
import databinding.ThemePreviewConfigLayoutBinding;
import databinding.WpDetailFragmentBinding;
import databinding.ThemePreviewItemBinding;
import databinding.WpPreviewItemBinding;
import databinding.LiveWallpaperTabActivityBinding;
import databinding.ThemePreviewLayoutBinding;
import databinding.ThemeTabActivityBinding;
import databinding.MineTabActivityBinding;
import databinding.PlayWallpaperActivityBinding;
import databinding.WallpaperCategoryViewBinding;
import databinding.SetWallpaperActivityBinding;
import databinding.WallpaperEachCategoryActivityBinding;
import databinding.WallpaperFeedItemViewBinding;
import databinding.SimpleStoreLayoutBinding;
import databinding.ThemeDetailLayoutBinding;
import databinding.WallpaperLatestViewListBinding;
import databinding.WallpaperPreviewBottomBarLayoutBinding;
import databinding.ThemeFeedViewBinding;
import databinding.ThemeLatestViewItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
     * "not handled here". The capacity of 25 matches the entries put below.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(25);

    static {
        // Each number must agree with its case label in getDataBinder. Changing one side alone
        // would either build the wrong binding class or throw on a correct tag.
        layoutIdMap.put(R.layout.detail_title_bar_layout, 1);
        layoutIdMap.put(R.layout.icon_shape_item, 2);
        layoutIdMap.put(R.layout.layout_wallpaper_new_detail_activity, 3);
        layoutIdMap.put(R.layout.layout_wp_detail_fragment, 4);
        layoutIdMap.put(R.layout.layout_wp_preview_item, 5);
        layoutIdMap.put(R.layout.live_wallpaper_tab_activity, 6);
        layoutIdMap.put(R.layout.mine_tab_activity, 7);
        layoutIdMap.put(R.layout.play_wallpaper_activity, 8);
        layoutIdMap.put(R.layout.set_wallpaper_activity, 9);
        layoutIdMap.put(R.layout.simple_store_layout, 10);
        layoutIdMap.put(R.layout.theme_detail_layout, 11);
        layoutIdMap.put(R.layout.theme_feed_view, 12);
        layoutIdMap.put(R.layout.theme_latest_view_item, 13);
        layoutIdMap.put(R.layout.theme_lib_search_layout, 14);
        layoutIdMap.put(R.layout.theme_more_item, 15);
        layoutIdMap.put(R.layout.theme_pre_item, 16);
        layoutIdMap.put(R.layout.theme_preview_config_layout, 17);
        layoutIdMap.put(R.layout.theme_preview_item, 18);
        layoutIdMap.put(R.layout.theme_preview_layout, 19);
        layoutIdMap.put(R.layout.theme_tab_activity, 20);
        layoutIdMap.put(R.layout.wallpaper_category_view, 21);
        layoutIdMap.put(R.layout.wallpaper_each_category_activity, 22);
        layoutIdMap.put(R.layout.wallpaper_feed_item_view, 23);
        layoutIdMap.put(R.layout.wallpaper_latest_view_list, 24);
        layoutIdMap.put(R.layout.wallpaper_preview_bottom_bar_layout, 25);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Builds new mapper instances on every call: the base adapters plus three library modules.
        // Layouts declared in those modules resolve through their own mappers rather than through
        // the tables here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.da.config.DataBinderMapperImpl());
        result.add(new com.extra.iconshape.DataBinderMapperImpl());
        result.add(new com.liveeffectlib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks the id up in the lazily built name table. An id outside 0–3 gives null, because
     * SparseArray.get returns null for a missing key.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        return BrIdLookup.brIdNames.get(localId);
    }

    /**
     * Single-root path. Example: R.layout.theme_feed_view maps to 12, the view's tag must equal
     * "layout/theme_feed_view_0", and a ThemeFeedViewBinding is returned for that view.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            // A tag is required only once the layout is known here. A layout absent from
            // layoutIdMap skips this check and falls through to null.
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts exactly one tag string. Any other tag throws
            // IllegalArgumentException naming the layout and the tag that was received.
            switch (localizedLayoutId) {
                case 1:
                    if ("layout/detail_title_bar_layout_0".equals(tag)) {
                        return new DetailTitleBarLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for detail_title_bar_layout is invalid. Received: " + tag);
                case 2:
                    if ("layout/icon_shape_item_0".equals(tag)) {
                        return new IconShapeItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for icon_shape_item is invalid. Received: " + tag);
                case 3:
                    if ("layout/layout_wallpaper_new_detail_activity_0".equals(tag)) {
                        return new WallpaperNewDetailActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for layout_wallpaper_new_detail_activity is invalid. Received: " + tag);
                case 4:
                    if ("layout/layout_wp_detail_fragment_0".equals(tag)) {
                        return new WpDetailFragmentBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_detail_fragment is invalid. Received: " + tag);
                case 5:
                    if ("layout/layout_wp_preview_item_0".equals(tag)) {
                        // This binding's constructor takes an array of roots, so the single view
                        // is wrapped in a one-element array. That matches the multi-root overload
                        // below.
                        return new WpPreviewItemBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
                case 6:
                    if ("layout/live_wallpaper_tab_activity_0".equals(tag)) {
                        return new LiveWallpaperTabActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for live_wallpaper_tab_activity is invalid. Received: " + tag);
                case 7:
                    if ("layout/mine_tab_activity_0".equals(tag)) {
                        return new MineTabActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for mine_tab_activity is invalid. Received: " + tag);
                case 8:
                    if ("layout/play_wallpaper_activity_0".equals(tag)) {
                        return new PlayWallpaperActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for play_wallpaper_activity is invalid. Received: " + tag);
                case 9:
                    if ("layout/set_wallpaper_activity_0".equals(tag)) {
                        return new SetWallpaperActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for set_wallpaper_activity is invalid. Received: " + tag);
                case 10:
                    if ("layout/simple_store_layout_0".equals(tag)) {
                        return new SimpleStoreLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for simple_store_layout is invalid. Received: " + tag);
                case 11:
                    if ("layout/theme_detail_layout_0".equals(tag)) {
                        return new ThemeDetailLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_detail_layout is invalid. Received: " + tag);
                case 12:
                    if ("layout/theme_feed_view_0".equals(tag)) {
                        return new ThemeFeedViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_feed_view is invalid. Received: " + tag);
                case 13:
                    if ("layout/theme_latest_view_item_0".equals(tag)) {
                        return new ThemeLatestViewItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_latest_view_item is invalid. Received: " + tag);
                case 14:
                    if ("layout/theme_lib_search_layout_0".equals(tag)) {
                        return new ThemeLibSearchLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_lib_search_layout is invalid. Received: " + tag);
                case 15:
                    if ("layout/theme_more_item_0".equals(tag)) {
                        return new ThemeMoreItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_more_item is invalid. Received: " + tag);
                case 16:
                    if ("layout/theme_pre_item_0".equals(tag)) {
                        return new ThemePreItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_pre_item is invalid. Received: " + tag);
                case 17:
                    if ("layout/theme_preview_config_layout_0".equals(tag)) {
                        return new ThemePreviewConfigLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_config_layout is invalid. Received: " + tag);
                case 18:
                    if ("layout/theme_preview_item_0".equals(tag)) {
                        return new ThemePreviewItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_item is invalid. Received: " + tag);
                case 19:
                    if ("layout/theme_preview_layout_0".equals(tag)) {
                        return new ThemePreviewLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_layout is invalid. Received: " + tag);
                case 20:
                    if ("layout/theme_tab_activity_0".equals(tag)) {
                        return new ThemeTabActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_tab_activity is invalid. Received: " + tag);
                case 21:
                    if ("layout/wallpaper_category_view_0".equals(tag)) {
                        return new WallpaperCategoryViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_category_view is invalid. Received: " + tag);
                case 22:
                    if ("layout/wallpaper_each_category_activity_0".equals(tag)) {
                        return new WallpaperEachCategoryActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_each_category_activity is invalid. Received: " + tag);
                case 23:
                    if ("layout/wallpaper_feed_item_view_0".equals(tag)) {
                        return new WallpaperFeedItemViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_feed_item_view is invalid. Received: " + tag);
                case 24:
                    if ("layout/wallpaper_latest_view_list_0".equals(tag)) {
                        return new WallpaperLatestViewListBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_latest_view_list is invalid. Received: " + tag);
                case 25:
                    if ("layout/wallpaper_preview_bottom_bar_layout_0".equals(tag)) {
                        return new WallpaperPreviewBottomBarLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_preview_bottom_bar_layout is invalid. Received: " + tag);
            }
        }
        // Reached only when layoutIdMap.get returned 0, that is, for a layout id this mapper does
        // not list.
        return null;
    }

    /**
     * Multi-root path. Only local number 5 is accepted, and its tag is read from the first view
     * alone. The other 24 known layouts fall through to null here even when correctly tagged.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Returns null for a null or empty array before views[0] is read, so there is no
        // index-out-of-bounds error.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            if (localizedLayoutId == 5) {
                if ("layout/layout_wp_preview_item_0".equals(tag)) {
                    return new WpPreviewItemBinding(bindingComponent, views);
                }
                throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    /**
     * Reverse lookup from tag string to layout resource id, returning 0 for a null or unlisted
     * tag. For example, "layout/theme_feed_view_0" returns R.layout.theme_feed_view, which
     * getDataBinder then maps back to 12.
     */
    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Unboxes only after the null check, since HashMap.get returns null for a missing key and
        // direct unboxing of null would throw.
        Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Nested holder class: the map is built on first access, which is the first getLayoutId call
     * with a non-null tag, not when the outer class loads.
     */
    private static final class LayoutIdLookup {

        /**
         * Keys must be exactly the strings that the case labels in getDataBinder compare against,
         * or getLayoutId and getDataBinder disagree on a layout.
         */
        static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(25);

        static {
            layoutIds.put("layout/detail_title_bar_layout_0", R.layout.detail_title_bar_layout);
            layoutIds.put("layout/icon_shape_item_0", R.layout.icon_shape_item);
            layoutIds.put("layout/layout_wallpaper_new_detail_activity_0", R.layout.layout_wallpaper_new_detail_activity);
            layoutIds.put("layout/layout_wp_detail_fragment_0", R.layout.layout_wp_detail_fragment);
            layoutIds.put("layout/layout_wp_preview_item_0", R.layout.layout_wp_preview_item);
            layoutIds.put("layout/live_wallpaper_tab_activity_0", R.layout.live_wallpaper_tab_activity);
            layoutIds.put("layout/mine_tab_activity_0", R.layout.mine_tab_activity);
            layoutIds.put("layout/play_wallpaper_activity_0", R.layout.play_wallpaper_activity);
            layoutIds.put("layout/set_wallpaper_activity_0", R.layout.set_wallpaper_activity);
            layoutIds.put("layout/simple_store_layout_0", R.layout.simple_store_layout);
            layoutIds.put("layout/theme_detail_layout_0", R.layout.theme_detail_layout);
            layoutIds.put("layout/theme_feed_view_0", R.layout.theme_feed_view);
            layoutIds.put("layout/theme_latest_view_item_0", R.layout.theme_latest_view_item);
            layoutIds.put("layout/theme_lib_search_layout_0", R.layout.theme_lib_search_layout);
            layoutIds.put("layout/theme_more_item_0", R.layout.theme_more_item);
            layoutIds.put("layout/theme_pre_item_0", R.layout.theme_pre_item);
            layoutIds.put("layout/theme_preview_config_layout_0", R.layout.theme_preview_config_layout);
            layoutIds.put("layout/theme_preview_item_0", R.layout.theme_preview_item);
            layoutIds.put("layout/theme_preview_layout_0", R.layout.theme_preview_layout);
            layoutIds.put("layout/theme_tab_activity_0", R.layout.theme_tab_activity);
            layoutIds.put("layout/wallpaper_category_view_0", R.layout.wallpaper_category_view);
            layoutIds.put("layout/wallpaper_each_category_activity_0", R.layout.wallpaper_each_category_activity);
            layoutIds.put("layout/wallpaper_feed_item_view_0", R.layout.wallpaper_feed_item_view);
            layoutIds.put("layout/wallpaper_latest_view_list_0", R.layout.wallpaper_latest_view_list);
            layoutIds.put("layout/wallpaper_preview_bottom_bar_layout_0", R.layout.wallpaper_preview_bottom_bar_layout);
        }
    }

    /**
     * Same holder pattern: the four names are filled in on the first convertBrIdToString call. Id
     * 0 is the "_all" entry.
     */
    private static final class BrIdLookup {

        static final SparseArray<String> brIdNames = new SparseArray<String>(4);

        static {
            brIdNames.put(0, "_all");
            brIdNames.put(1, "icon_shape");
            brIdNames.put(2, "live_wallpaper");
            brIdNames.put(3, "pic_motion");
        }
    }
}
