/*
 * Looks up each view of one theme card once, in the constructor, so code that holds the binding
 * reads these fields instead of searching the view tree again.
 */
package com.model.creative.launcher.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

/** The views of layout theme_select_item_layout: one theme card with its preview and check row. */
public final class ThemeSelectItemLayoutBinding extends ViewDataBinding {
    public final ImageView themeIv;
    public final RecyclerView themePreviewRv;
    public final TextView themeCheckTv;
    public final View themeSelectBg;
    public final CheckBox themeCheckIv;

    /**
     * findViewById returns null for an id missing from root, and the fields are final, so a
     * binding stays tied to the root it was built with.
     */
    public ThemeSelectItemLayoutBinding(View root) {
        super(root);
        themeIv = root.findViewById(R.id.theme_iv);
        themePreviewRv = root.findViewById(R.id.theme_preview_rv);
        themeCheckTv = root.findViewById(R.id.theme_check_tv);
        themeSelectBg = root.findViewById(R.id.theme_select_bg);
        themeCheckIv = root.findViewById(R.id.theme_check_iv);
    }
}
