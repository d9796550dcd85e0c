package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_lib_search_layout; the code reads no field of it yet. */
public class ThemeLibSearchLayoutBinding extends ViewDataBinding {
    public ThemeLibSearchLayoutBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
