package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout icon_shape_item; the code reads no field of it yet. */
public class IconShapeItemBinding extends ViewDataBinding {
    public IconShapeItemBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
