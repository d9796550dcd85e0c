package databinding;

import android.view.View;
import android.widget.RadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** Binding of layout icon_shape_item: one shape of the icon editor. */
public class IconShapeItemBinding extends ViewDataBinding {
    public final RadioButton btn;

    public IconShapeItemBinding(View root, DataBindingComponent component) {
        super(root);
        // btn is null if the layout has no R.id.btn.
        btn = root.findViewById(R.id.btn);
    }
}
