package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout layout_wp_detail_fragment; the code reads no field of it yet. */
public class WpDetailFragmentBinding extends ViewDataBinding {
    public WpDetailFragmentBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
