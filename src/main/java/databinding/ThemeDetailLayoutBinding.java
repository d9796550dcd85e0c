package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_detail_layout; the code reads no field of it yet. */
public class ThemeDetailLayoutBinding extends ViewDataBinding {
    public ThemeDetailLayoutBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
