package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_pre_item; the code reads no field of it yet. */
public class ThemePreItemBinding extends ViewDataBinding {
    /**
     * Only the root is kept.
     */
    public ThemePreItemBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
