/*
 * Finds the more_view child under root once, when the binding is built, and keeps it in a final
 * field.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** Binding of layout theme_more_item: the "more" cell. */
public class ThemeMoreItemBinding extends ViewDataBinding {
    public final View moreView;

    public ThemeMoreItemBinding(View root, DataBindingComponent component) {
        super(root);
        // Null when root's tree has no more_view.
        moreView = root.findViewById(R.id.more_view);
    }
}
