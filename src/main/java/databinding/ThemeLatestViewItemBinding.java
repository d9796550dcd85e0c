package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_latest_view_item; the code reads no field of it yet. */
public class ThemeLatestViewItemBinding extends ViewDataBinding {
    /**
     * Keeps only the root; no child is looked up.
     */
    public ThemeLatestViewItemBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
