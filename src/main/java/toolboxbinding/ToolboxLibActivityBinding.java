/*
 * Holds the toolbar, the theme and wallpaper container and two recycler lists of the toolbox
 * screen's layout, each looked up once under the root view when the binding is made.
 */
package toolboxbinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout toolbox_lib_activity_layout (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxLibActivityBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final ViewGroup themeWallpaperContainer;
    public final RecyclerView appManagerRv;
    public final RecyclerView phoneManagerRv;

    public ToolboxLibActivityBinding(View root, DataBindingComponent component) {
        super(root);
        // Each lookup yields null when the layout has no view with that id.
        toolbar = root.findViewById(R.id.toolbar);
        themeWallpaperContainer = root.findViewById(R.id.theme_wallpaper_container);
        appManagerRv = root.findViewById(R.id.app_manager_rv);
        phoneManagerRv = root.findViewById(R.id.phone_manager_rv);
    }
}
