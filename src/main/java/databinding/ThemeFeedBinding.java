package databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.view.TabBar;

/** Binding of layout theme_feed: a tab bar over a pager, with a top bar. */
public class ThemeFeedBinding extends ViewDataBinding {
    public final TabBar tabLayout;
    public final ViewPager viewPager;
    public final View topBar;

    /**
     * Unlike the other bindings here, it takes no DataBindingComponent; the root alone is enough.
     */
    public ThemeFeedBinding(View root) {
        super(root);
        // tabLayout reads id tab_bar.
        tabLayout = root.findViewById(R.id.tab_bar);
        viewPager = root.findViewById(R.id.view_pager);
        topBar = root.findViewById(R.id.top_bar);
    }
}
