package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout layout_wp_preview_item (a merge layout, bound from its root views); the code reads no field of it yet. */
public class WpPreviewItemBinding extends ViewDataBinding {
    public WpPreviewItemBinding(DataBindingComponent component, View[] views) {
        super(views[0]);
    }
}
