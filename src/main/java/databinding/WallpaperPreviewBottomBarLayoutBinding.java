package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout wallpaper_preview_bottom_bar_layout; the code reads no field of it yet. */
public class WallpaperPreviewBottomBarLayoutBinding extends ViewDataBinding {
    /**
     * Only the root is stored; no child is looked up.
     */
    public WallpaperPreviewBottomBarLayoutBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
