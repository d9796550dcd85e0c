/*
 * Tells the data binding library which binding class to create for a layout id. The two theme
 * picker layouts get their bindings and any other id gets null. Roots made of several views and
 * lookups by tag are not handled, giving null and 0.
 */
package com.model.creative.launcher;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.databinding.ThemeSelectItemLayoutBinding;
import com.model.creative.launcher.databinding.ThemeSelectLayoutBinding;

/** Maps the launcher's own data-bound layouts (the first-run theme picker) to their bindings. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.theme_select_layout) {
            return new ThemeSelectLayoutBinding(view);
        } else if (layoutId == R.layout.theme_select_item_layout) {
            return new ThemeSelectItemLayoutBinding(view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Id 0 is the data binding library's catch-all property, named "_all"; any other id has no
        // name here.
        return id == 0 ? "_all" : null;
    }
}
