/*
 * Finds the wallpaper detail screen's preview list, set button and pager under root once, when the
 * binding is built, and keeps them in final fields.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.liveeffectlib.views.DownloadProgressButton;
import com.model.creative.launcher.R;

/** Binding of layout layout_wallpaper_new_detail_activity: full-image list, set button and detail pager. */
public class WallpaperNewDetailActivityBinding extends ViewDataBinding {
    public final RecyclerView previewList;
    /**
     * Cast to DownloadProgressButton on assignment, so a view of another type under set_button
     * throws ClassCastException here.
     */
    public final DownloadProgressButton setButton;
    public final ViewPager viewPager;

    /**
     * A missing id leaves that field null.
     */
    public WallpaperNewDetailActivityBinding(View root, DataBindingComponent component) {
        super(root);
        previewList = root.findViewById(R.id.preview_list);
        setButton = root.findViewById(R.id.set_button);
        viewPager = root.findViewById(R.id.view_pager);
    }
}
