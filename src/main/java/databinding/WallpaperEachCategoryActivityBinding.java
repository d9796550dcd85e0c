package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout wallpaper_each_category_activity; the code reads no field of it yet. */
public class WallpaperEachCategoryActivityBinding extends ViewDataBinding {
    /**
     * Binds no child views; only the root is passed on.
     */
    public WallpaperEachCategoryActivityBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
