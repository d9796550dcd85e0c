/*
 * Binds a merge layout from the array of its root views. views[0] serves both as the binding root
 * and as the only tree the four lookups search.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;
import com.welrovan.theme.store.view.TextProgressBar;

/** Binding of layout layout_wp_preview_item (a merge layout, bound from its root views): full image and its progress. */
public class WpPreviewItemBinding extends ViewDataBinding {
    public final ImageView image;
    public final TextProgressBar progressBar;
    public final TextView title;
    public final View loadingView;

    /**
     * Views after views[0] are never searched, so ids found only under them leave their fields
     * null. An empty array throws ArrayIndexOutOfBoundsException before super runs.
     */
    public WpPreviewItemBinding(DataBindingComponent component, View[] views) {
        super(views[0]);
        image = views[0].findViewById(R.id.image);
        progressBar = views[0].findViewById(R.id.progress_bar);
        title = views[0].findViewById(R.id.title);
        loadingView = views[0].findViewById(R.id.loading_view);
    }
}
