package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout simple_store_layout; the code reads no field of it yet. */
public class SimpleStoreLayoutBinding extends ViewDataBinding {
    /**
     * Holds only the root view; no child is looked up.
     */
    public SimpleStoreLayoutBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
