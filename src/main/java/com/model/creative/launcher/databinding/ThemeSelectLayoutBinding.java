package com.model.creative.launcher.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

/** The views of layout theme_select_layout: the title, the theme cards and the "go" button. */
public final class ThemeSelectLayoutBinding extends ViewDataBinding {
    public final View selectTheme;
    public final RecyclerView selectRv;
    public final View themeSelectGoto;

    public ThemeSelectLayoutBinding(View root) {
        super(root);
        selectTheme = root.findViewById(R.id.select_theme);
        // A view with id select_rv that is not a RecyclerView fails the cast here. Absent ids
        // leave null.
        selectRv = root.findViewById(R.id.select_rv);
        themeSelectGoto = root.findViewById(R.id.theme_select_goto);
    }
}
