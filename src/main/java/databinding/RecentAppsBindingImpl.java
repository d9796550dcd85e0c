package databinding;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout recent_apps (the app's generated data-binding code, written by hand): its views by id. */
public class RecentAppsBindingImpl extends ViewDataBinding {
    public final ViewGroup container;

    public RecentAppsBindingImpl(View root, DataBindingComponent component) {
        super(root);
        // Looked up once, here; findViewById gives null when the layout has no view with this id.
        container = root.findViewById(R.id.container);
    }
}
