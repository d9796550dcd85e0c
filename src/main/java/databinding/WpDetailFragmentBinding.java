/*
 * Finds a wallpaper detail fragment's heart, like count, related list and title under root once,
 * when the binding is built, and keeps them in final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

/** Binding of layout layout_wp_detail_fragment: a wallpaper's name, heart, like count and related list. */
public class WpDetailFragmentBinding extends ViewDataBinding {
    public final ImageView likeImage;
    public final TextView likeCount;
    public final RecyclerView recyclerView;
    public final TextView title;

    /**
     * Each id is its field's name in snake_case. A missing id leaves the field null, and a view of
     * another type throws ClassCastException here.
     */
    public WpDetailFragmentBinding(View root, DataBindingComponent component) {
        super(root);
        likeImage = root.findViewById(R.id.like_image);
        likeCount = root.findViewById(R.id.like_count);
        recyclerView = root.findViewById(R.id.recycler_view);
        title = root.findViewById(R.id.title);
    }
}
