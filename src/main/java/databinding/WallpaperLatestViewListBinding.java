package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout wallpaper_latest_view_list; the code reads no field of it yet. */
public class WallpaperLatestViewListBinding extends ViewDataBinding {
    /**
     * Keeps only the root view.
     */
    public WallpaperLatestViewListBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
