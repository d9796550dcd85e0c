package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout play_wallpaper_activity; the code reads no field of it yet. */
public class PlayWallpaperActivityBinding extends ViewDataBinding {
    /**
     * Holds the root alone; no child view is looked up by id.
     */
    public PlayWallpaperActivityBinding(View root, DataBindingComponent component) {
        super(root);
    }
}
