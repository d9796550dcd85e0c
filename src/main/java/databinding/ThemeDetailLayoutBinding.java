/*
 * Finds the theme detail views under root once, when the binding is built. Field names differ from
 * their ids: titleText reads theme_title and previewImage reads theme_preview.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.views.DownloadProgressButton;
import com.model.creative.launcher.R;

/** Binding of layout theme_detail_layout: the theme's picture, likes, its action button and related themes. */
public class ThemeDetailLayoutBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView previewImage;
    public final ImageView likeIcon;
    public final TextView likeCountText;
    /**
     * The generic findViewById result is cast on assignment, so a view of another type under
     * action_button throws ClassCastException while the binding is built.
     */
    public final DownloadProgressButton actionButton;
    public final RecyclerView relatedList;

    /**
     * An id missing from root's tree leaves its field null.
     */
    public ThemeDetailLayoutBinding(View root, DataBindingComponent component) {
        super(root);
        titleText = root.findViewById(R.id.theme_title);
        previewImage = root.findViewById(R.id.theme_preview);
        likeIcon = root.findViewById(R.id.like_icon);
        likeCountText = root.findViewById(R.id.like_count);
        actionButton = root.findViewById(R.id.action_button);
        relatedList = root.findViewById(R.id.related_list);
    }
}
