package databinding;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout card_manager (the app's generated data-binding code, written by hand): its views by id. */
public abstract class CardManagerBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;

    public CardManagerBinding(View root, DataBindingComponent component) {
        super(root);
        // findViewById gives null when the layout has no view with that id, and the field then
        // stays null. component is not read.
        toolbar = root.findViewById(R.id.toolbar);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
