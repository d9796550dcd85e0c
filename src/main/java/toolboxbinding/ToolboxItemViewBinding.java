package toolboxbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.welrovan.toolboxlib.views.ToolboxWrapView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.creative.launcher.R;

/** The binding of layout toolbox_item_view (the app's generated data-binding code, written by hand): its views by id. */
public class ToolboxItemViewBinding extends ViewDataBinding {
    public final TextView toolBoxItemTv;
    public final ImageView toolBoxItemIv;
    public final ToolboxWrapView toolBoxWrapView;

    public ToolboxItemViewBinding(View root, DataBindingComponent component) {
        super(root);
        // Each view is looked up by id under root. If the layout lacks an id, that field stays
        // null, and fields never change after construction.
        toolBoxItemTv = root.findViewById(R.id.tool_box_item_tv);
        toolBoxItemIv = root.findViewById(R.id.tool_box_item_iv);
        toolBoxWrapView = root.findViewById(R.id.tool_box_wrap_view);
    }
}
