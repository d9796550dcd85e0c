package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_more_item; the code reads no field of it yet. */
public class ThemeMoreItemBinding extends ViewDataBinding {
    public ThemeMoreItemBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
