package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout wallpaper_category_view; the code reads no field of it yet. */
public class WallpaperCategoryViewBinding extends ViewDataBinding {
    /**
     * Only the root is kept; nothing else is looked up.
     */
    public WallpaperCategoryViewBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
