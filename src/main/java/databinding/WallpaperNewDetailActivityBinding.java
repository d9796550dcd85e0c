package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout layout_wallpaper_new_detail_activity; the code reads no field of it yet. */
public class WallpaperNewDetailActivityBinding extends ViewDataBinding {
    public WallpaperNewDetailActivityBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
