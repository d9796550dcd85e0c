package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout search (the app's generated data-binding code, written by hand): its views by id. */
public class SearchBindingImpl extends ViewDataBinding {
    public final ViewGroup cards;
    public final TextView manage;

    public SearchBindingImpl(View root, DataBindingComponent component) {
        super(root);
        // Both views are found once, at construction; a null means the inflated layout lacks that
        // id.
        cards = root.findViewById(R.id.cards);
        manage = root.findViewById(R.id.manage);
    }
}
