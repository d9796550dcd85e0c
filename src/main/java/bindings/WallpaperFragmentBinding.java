/*
 * Looks up the wallpaper tab's views once, by id, under the given root. Callers then use these
 * four fields instead of searching the hierarchy again.
 */
package bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.view.TabBar;

/** Binding of layout wallpaper_fragment: tab bar, pager, the 3D-wallpaper button and the search button. */
public class WallpaperFragmentBinding extends ViewDataBinding {
    public final TabBar tabBar;
    public final ViewPager viewPager;
    public final View packageButton;
    public final View navButton;

    /**
     * findViewById returns null for any id missing from root, and that field then stays null.
     */
    public WallpaperFragmentBinding(View root) {
        super(root);
        tabBar = root.findViewById(R.id.tab_bar);
        viewPager = root.findViewById(R.id.view_pager);
        packageButton = root.findViewById(R.id.package_button);
        navButton = root.findViewById(R.id.nav_button);
    }
}
