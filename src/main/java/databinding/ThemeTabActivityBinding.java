package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_tab_activity; the code reads no field of it yet. */
public class ThemeTabActivityBinding extends ViewDataBinding {
    public ThemeTabActivityBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
