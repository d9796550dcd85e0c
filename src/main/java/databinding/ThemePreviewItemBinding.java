package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_preview_item; the code reads no field of it yet. */
public class ThemePreviewItemBinding extends ViewDataBinding {
    public ThemePreviewItemBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
