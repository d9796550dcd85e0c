/*
 * Finds one wallpaper feed cell's views under root once, when the binding is built.
 * FeedLikeClickListener later swaps likeButton's image and rewrites likesText after each tap.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** Binding of layout wallpaper_feed_item_view: thumbnail, "new" badge, heart and like count. */
public class WallpaperFeedItemViewBinding extends ViewDataBinding {
    public final ImageView thumbView;
    public final View newBadge;
    public final ImageView likeButton;
    public final TextView likesText;

    /**
     * A missing id leaves its field null. newBadge is a plain View.
     */
    public WallpaperFeedItemViewBinding(View root, DataBindingComponent component) {
        super(root);
        thumbView = root.findViewById(R.id.thumb_view);
        newBadge = root.findViewById(R.id.new_badge);
        likeButton = root.findViewById(R.id.like_button);
        likesText = root.findViewById(R.id.likes_text);
    }
}
