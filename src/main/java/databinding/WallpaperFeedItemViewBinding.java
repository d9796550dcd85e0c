package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout wallpaper_feed_item_view; the code reads no field of it yet. */
public class WallpaperFeedItemViewBinding extends ViewDataBinding {
    public WallpaperFeedItemViewBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
