/*
 * Finds the theme tab screen's sort and category buttons and its content frame under root once,
 * when the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** Binding of layout theme_tab_activity: the Sort and Categories buttons over the theme list. */
public class ThemeTabActivityBinding extends ViewDataBinding {
    public final View sortButton;
    public final View categoryButton;
    /**
     * Typed as FrameLayout, so a view of another type under theme_tab_content throws
     * ClassCastException while the binding is built.
     */
    public final FrameLayout content;

    public ThemeTabActivityBinding(View root, DataBindingComponent component) {
        super(root);
        sortButton = root.findViewById(R.id.sort_button);
        categoryButton = root.findViewById(R.id.category_button);
        content = root.findViewById(R.id.theme_tab_content);
    }
}
