/*
 * Looks up the set_wallpaper_activity views once, by id, when the binding is built, and keeps them
 * in final fields for callers to wire up.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** Binding of layout set_wallpaper_activity: the image and its home, lock and both buttons. */
public class SetWallpaperActivityBinding extends ViewDataBinding {
    public final ImageView image;
    public final View setHome;
    public final View setLock;
    public final View setBoth;

    /**
     * Each lookup searches only root and its descendants, so an id absent there leaves its field
     * null.
     */
    public SetWallpaperActivityBinding(View root, DataBindingComponent component) {
        super(root);
        image = root.findViewById(R.id.image);
        setHome = root.findViewById(R.id.set_home);
        setLock = root.findViewById(R.id.set_lock);
        setBoth = root.findViewById(R.id.set_both);
    }
}
