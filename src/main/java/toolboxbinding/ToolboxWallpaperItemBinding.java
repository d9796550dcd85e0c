package toolboxbinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout toolbox_wallpaper_item (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxWallpaperItemBinding extends ViewDataBinding {
    public final TextView textView;

    public ToolboxWallpaperItemBinding(View root, DataBindingComponent component) {
        super(root);
        // Looked up once. It is null when the root holds no view with this id.
        textView = root.findViewById(R.id.text_view);
    }
}
