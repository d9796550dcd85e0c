package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout theme_feed_view; the code reads no field of it yet. */
public class ThemeFeedViewBinding extends ViewDataBinding {
    public ThemeFeedViewBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
