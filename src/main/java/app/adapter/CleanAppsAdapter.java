/*
 * Shows a row of app icons in a RecyclerView, one 48 dp ImageView per AppItem. The adapter keeps
 * whatever list setItems passes, so a caller that removes entries from that list and notifies the
 * adapter sees the icons disappear.
 */
package app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppItem;

/** The icons of the apps being cleaned; it shows the caller's list itself, so removals show. */
public class CleanAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * This is a raw List, but every element must be an AppItem, because onBindViewHolder casts
     * each one.
     */
    private List items = new ArrayList();

    public CleanAppsAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(context);
        // Converts 48 dp to pixels. At density 2.0 this gives 96 px, and at 1.5 it gives 72. The
        // cast truncates any fraction, so 1.33 gives 63 rather than 63.84.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        icon.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(icon) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageDrawable(((AppItem) items.get(position)).icon);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
