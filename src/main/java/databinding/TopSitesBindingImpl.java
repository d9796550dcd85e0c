package databinding;

import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout top_sites (the app's generated data-binding code, written by hand): its views by id. */
public class TopSitesBindingImpl extends ViewDataBinding {
    public final ViewGroup container;
    public final RecyclerView recyclerView;

    public TopSitesBindingImpl(View root, DataBindingComponent component) {
        super(root);
        // container and recyclerView are separate lookups from the root; neither is searched
        // inside the other.
        container = root.findViewById(R.id.container);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
