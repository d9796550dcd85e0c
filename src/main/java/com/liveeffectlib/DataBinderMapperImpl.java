/*
 * Maps the store pages' layout ids and root-view tags to their generated binding classes for the
 * data-binding runtime. Three layouts are known: theme_feed, theme_fragment and
 * wallpaper_fragment. Any other id or tag gives no binding.
 */
package com.liveeffectlib;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

import databinding.ThemeFeedBinding;

/** The live-effect module's data-binding mapper: the store tab pages' layouts (theme_feed, theme_fragment). */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A binding is made only when the id and the root view's tag agree. A view tagged for
        // another layout, or with no tag, falls through to null.
        if (layoutId == R.layout.theme_feed && "layout/theme_feed_0".equals(view.getTag())) {
            return new ThemeFeedBinding(view);
        }
        if (layoutId == R.layout.theme_fragment && "layout/theme_fragment_0".equals(view.getTag())) {
            return new bindings.ThemeFragmentBinding(view);
        }
        if (layoutId == R.layout.wallpaper_fragment && "layout/wallpaper_fragment_0".equals(view.getTag())) {
            return new bindings.WallpaperFragmentBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Turns a layout tag back into its id, for example "layout/theme_fragment_0" to
        // R.layout.theme_fragment. Unknown tags give 0.
        return "layout/theme_feed_0".equals(tag) ? R.layout.theme_feed : "layout/theme_fragment_0".equals(tag) ? R.layout.theme_fragment
                : "layout/wallpaper_fragment_0".equals(tag) ? R.layout.wallpaper_fragment : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
