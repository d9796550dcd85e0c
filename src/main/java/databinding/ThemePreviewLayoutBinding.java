/*
 * Finds the theme preview screen's views under root once, when the binding is built, and keeps
 * them in final fields. Several names differ from their ids, such as titleText for theme_title and
 * configContainer for theme_config_container.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

/** Binding of layout theme_preview_layout: the theme's picture and icons, its likes, apply and customise. */
public class ThemePreviewLayoutBinding extends ViewDataBinding {
    public final TextView titleText;
    public final ImageView previewImage;
    public final RecyclerView iconList;
    public final ImageView likeIcon;
    public final TextView likeCountText;
    /**
     * applyButton, customizeButton, closeButton and configContainer are plain Views, so only View
     * methods such as click listeners and visibility are reachable without a cast.
     */
    public final View applyButton;
    public final View customizeButton;
    public final View closeButton;
    public final View configContainer;

    /**
     * A missing id leaves its field null, and a view of another type under a typed id throws
     * ClassCastException here.
     */
    public ThemePreviewLayoutBinding(View root, DataBindingComponent component) {
        super(root);
        titleText = root.findViewById(R.id.theme_title);
        previewImage = root.findViewById(R.id.theme_preview);
        iconList = root.findViewById(R.id.icon_list);
        likeIcon = root.findViewById(R.id.like_icon);
        likeCountText = root.findViewById(R.id.like_count);
        applyButton = root.findViewById(R.id.apply_button);
        customizeButton = root.findViewById(R.id.customize_button);
        closeButton = root.findViewById(R.id.close_button);
        configContainer = root.findViewById(R.id.theme_config_container);
    }
}
