package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** Binding of layout live_wallpaper_tab_activity; the code reads no field of it yet. */
public class LiveWallpaperTabActivityBinding extends ViewDataBinding {
    public LiveWallpaperTabActivityBinding(View root, DataBindingComponent component) {
        // Only the root is held; no view is looked up.
        super(root);
    }
}
