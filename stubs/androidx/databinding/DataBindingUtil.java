/*
 * Binds inflated layouts through module mappers loaded by class name, each class once, together
 * with the mappers they depend on.
 */
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the androidx data-binding runtime (not served here): inflates a layout and asks the
 * app's per-module mappers, and the mappers they depend on, for the binding of its root view.
 */
public class DataBindingUtil {
    private static final String[] MODULE_MAPPERS = {
            "com.welrovan.theme.DataBinderMapperImpl",
            "com.welrovan.toolboxlib.DataBinderMapperImpl",
            "com.example.search.DataBinderMapperImpl",
            "com.model.creative.launcher.DataBinderMapperImpl"};
    private static List<DataBinderMapper> sMappers;

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return (T) bind(view, layoutId);
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (T) bind(content.getChildAt(0), layoutId);
    }

    private static ViewDataBinding bind(View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(null, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        // With no matching mapper this throws, where the library's DataBindingUtil returns null.
        throw new IllegalArgumentException("no binding for layout " + layoutId);
    }

    private static synchronized List<DataBinderMapper> mappers() {
        if (sMappers == null) {
            sMappers = new ArrayList<>();
            for (String name : MODULE_MAPPERS) {
                try {
                    add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException | LinkageError notBuilt) {
                    // that module is not part of this build
                }
            }
        }
        return sMappers;
    }

    private static void add(DataBinderMapper mapper) {
        for (DataBinderMapper known : sMappers) {
            if (known.getClass() == mapper.getClass()) {
                return;
            }
        }
        sMappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            add(dependency);
        }
    }
}
