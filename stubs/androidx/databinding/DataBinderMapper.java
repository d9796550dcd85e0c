package androidx.databinding;

import android.view.View;
import java.util.Collections;
import java.util.List;

/** Stand-in for the androidx data-binding runtime (not served here): one module's layout-to-binding map. */
public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    public List<DataBinderMapper> collectDependencies() { return Collections.emptyList(); }
}
