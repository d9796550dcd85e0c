/*
 * Finds the theme store search views under root once, when the binding is built, and keeps them in
 * final fields. Several names differ from their ids, such as clearButton for search_clear.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.util.FlowLayout;

/** Binding of layout theme_lib_search_layout: the store's search box, history, hot words and results. */
public class ThemeLibSearchLayoutBinding extends ViewDataBinding {
    public final EditText searchInput;
    public final View clearButton;
    public final View historyContainer;
    public final LinearLayout historyList;
    /**
     * Cast to FlowLayout on assignment, so a view of another type under search_hot_words throws
     * ClassCastException while the binding is built.
     */
    public final FlowLayout hotWords;
    public final LinearLayout results;

    /**
     * An id missing from root's tree leaves that field null.
     */
    public ThemeLibSearchLayoutBinding(View root, DataBindingComponent component) {
        super(root);
        searchInput = root.findViewById(R.id.search_input);
        clearButton = root.findViewById(R.id.search_clear);
        historyContainer = root.findViewById(R.id.search_history_container);
        historyList = root.findViewById(R.id.search_history_list);
        hotWords = root.findViewById(R.id.search_hot_words);
        results = root.findViewById(R.id.search_results);
    }
}
