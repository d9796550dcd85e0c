package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of layout taboola_news_layout (the app's generated data-binding code, written by hand): its views by id. */
public class TaboolaNewsLayoutBindingImpl extends ViewDataBinding {

    /**
     * Binds no child views; only the root is passed on.
     */
    public TaboolaNewsLayoutBindingImpl(View root, DataBindingComponent component) {
        super(root);
    }
}
