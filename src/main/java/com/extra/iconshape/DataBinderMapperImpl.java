package com.extra.iconshape;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The icon-shape module's data-binding mapper: the module has no bound layouts in this build. */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Null and 0 mean no binding and no layout id, so every lookup in this module finds nothing.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) { return null; }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) { return null; }

    @Override
    public int getLayoutId(String tag) { return 0; }

    @Override
    public String convertBrIdToString(int id) { return null; }
}
