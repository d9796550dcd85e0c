package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_preview_config_layout; the code reads no field of it yet. */
public class ThemePreviewConfigLayoutBinding extends ViewDataBinding {
    public ThemePreviewConfigLayoutBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
