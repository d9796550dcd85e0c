package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout mine_tab_activity; the code reads no field of it yet. */
public class MineTabActivityBinding extends ViewDataBinding {
    public MineTabActivityBinding(View root, DataBindingComponent component) {
        // Only the root is held; no view is looked up.
        super(root);
    }
}
