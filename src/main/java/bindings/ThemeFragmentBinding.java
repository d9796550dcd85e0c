package bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.view.TabBar;

/** Binding of layout theme_fragment as the store's theme tab uses it: tab bar, pager, and the search button. */
public class ThemeFragmentBinding extends ViewDataBinding {
    public final TabBar tabBar;
    public final ViewPager viewPager;
    public final View extraView;
    public final View actionButton;

    /**
     * Each view is looked up once here. findViewById gives null for an id the layout lacks,
     * leaving that field null.
     */
    public ThemeFragmentBinding(View root) {
        super(root);
        tabBar = root.findViewById(R.id.tab_bar);
        viewPager = root.findViewById(R.id.view_pager);
        extraView = root.findViewById(R.id.extra_view);
        actionButton = root.findViewById(R.id.action_button);
    }
}
