package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout detail_title_bar_layout; the code reads no field of it yet. */
public class DetailTitleBarLayoutBinding extends ViewDataBinding {
    public DetailTitleBarLayoutBinding(View root, DataBindingComponent component) {
        // Only the root is held; no view is looked up and component is not read.
        super(root);
    }
}
