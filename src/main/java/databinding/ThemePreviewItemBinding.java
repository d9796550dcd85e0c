/*
 * Finds one icon preview item's title and icon under root once, when the binding is built, and
 * keeps them in final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** Binding of layout theme_preview_item: one theme's icon preview in the icon editor. */
public class ThemePreviewItemBinding extends ViewDataBinding {
    public final TextView title;
    public final ImageView icon;

    /**
     * A missing id leaves its field null, and a view of a mismatched type throws
     * ClassCastException here.
     */
    public ThemePreviewItemBinding(View root, DataBindingComponent component) {
        super(root);
        title = root.findViewById(R.id.title);
        icon = root.findViewById(R.id.icon);
    }
}
