package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_preview_layout; the code reads no field of it yet. */
public class ThemePreviewLayoutBinding extends ViewDataBinding {
    public ThemePreviewLayoutBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
