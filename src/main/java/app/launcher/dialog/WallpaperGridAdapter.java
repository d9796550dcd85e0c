/*
 * Binds wallpaper thumbnails into a RecyclerView grid of square cells. The constructor builds a
 * GridLayoutManager and a GridSpacingDecoration from the span and spacing resources, which the
 * host fetches through the getters and attaches itself. Each bind sizes the cell, loads the url
 * with Glide and sets a WallpaperThumbClickListener for that item.
 */
package app.launcher.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.model.creative.launcher.R;
import com.liveeffectlib.views.RoundImageView;

import bean.WallpaperBean;

import app.galvafen.RoundedPhotoDrawable;

import java.util.List;

public final class WallpaperGridAdapter extends RecyclerView.Adapter {
    final Context context;
    private List<WallpaperBean> items;
    private RecyclerView.ItemDecoration itemDecoration;
    private final GridLayoutManager layoutManager;
    private int itemSize;
    protected LayoutInflater inflater;

    public WallpaperGridAdapter(Context context, List<WallpaperBean> items) {
        this.context = context;
        this.items = items;
        int spanCount = context.getResources().getInteger(R.integer.custom_wallpaper_grid_span);
        this.layoutManager = new GridLayoutManager(context, spanCount);
        inflater = LayoutInflater.from(context);
        int spacing = (int) context.getResources().getDimension(R.dimen.custom_wallpaper_grid_spacing);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Uses the shorter screen side less three spacings; with 1080 by 2340 pixels, spacing 24
        // and 3 columns: (1080 - 72) / 3 = 336.
        itemSize = (Math.min(dm.widthPixels, dm.heightPixels) - 3 * spacing) / spanCount;
        // Half spacing by shift: 24 gives 12, and an odd 25 also gives 12.
        itemDecoration = new GridSpacingDecoration(spanCount, spacing, spacing >> 1);
    }

    public final RecyclerView.ItemDecoration getItemDecoration() {
        return itemDecoration;
    }

    public final GridLayoutManager getLayoutManager() {
        return layoutManager;
    }

    /**
     * Recycles every item and empties the list, after which getItemCount reports 0; with the
     * inflater dropped, this must be the adapter's last call.
     */
    public final void release() {
        inflater = null;
        for (WallpaperBean wallpaperBean : items) {
            wallpaperBean.recycle();
        }
        items.clear();
        items = null;
    }

    @Override
    public final int getItemCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ThumbHolder thumbHolder = (ThumbHolder) holder;
        ViewGroup.LayoutParams layoutParams = thumbHolder.itemView.getLayoutParams();
        // Width and height are forced to itemSize whenever params exist, keeping every cell square
        // whatever the layout file says.
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = itemSize;
        }

        WallpaperBean item = items.get(i);
        Glide.with(context).load(item.url).placeholder(new RoundedPhotoDrawable(thumbHolder.thumb)).into(thumbHolder.thumb);
        thumbHolder.itemView.setTag(item);
        // A new listener per bind carries this position's wallpaper.
        thumbHolder.itemView.setOnClickListener(new WallpaperThumbClickListener(this, item));
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThumbHolder(inflater.inflate(R.layout.custom_wallpaper_thumb_item, viewGroup, false));
    }

    /**
     * Holds the thumbnail view, found once at creation.
     */
    static final class ThumbHolder extends RecyclerView.ViewHolder {
        RoundImageView thumb;

        public ThumbHolder(@NonNull View itemView) {
            super(itemView);
            thumb = (RoundImageView) itemView.findViewById(R.id.wallpaper_thumb);
        }
    }
}
