package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout set_wallpaper_activity; the code reads no field of it yet. */
public class SetWallpaperActivityBinding extends ViewDataBinding {
    public SetWallpaperActivityBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
