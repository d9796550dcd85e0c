/*
 * Finds the feed's RecyclerView under root once, when the binding is built, and keeps it in a
 * final field.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

/** Binding of layout theme_feed_view: the feed's grid. */
public class ThemeFeedViewBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public ThemeFeedViewBinding(View root, DataBindingComponent component) {
        super(root);
        // Null if recycler_view is absent from root's tree.
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
