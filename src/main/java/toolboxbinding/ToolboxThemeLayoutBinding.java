package toolboxbinding;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout toolbox_theme_layout (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxThemeLayoutBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public ToolboxThemeLayoutBinding(View root, DataBindingComponent component) {
        super(root);
        // Looked up once. It is null when the root holds no view with this id.
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
