package toolboxbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout toolbox_theme_item (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxThemeItemBinding extends ViewDataBinding {
    public final ImageView themeItemIv;
    public final TextView themeItemTv;
    public final TextView themeItemCoverTv;

    /**
     * The views are looked up once, here. A field is null when the inflated root has no view with
     * its id.
     */
    public ToolboxThemeItemBinding(View root, DataBindingComponent component) {
        super(root);
        themeItemIv = root.findViewById(R.id.theme_item_iv);
        themeItemTv = root.findViewById(R.id.theme_item_tv);
        themeItemCoverTv = root.findViewById(R.id.theme_item_cover_tv);
    }
}
