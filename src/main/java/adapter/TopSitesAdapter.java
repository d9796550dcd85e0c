/*
 * Binds a list of sites to a RecyclerView, one search_item TextView per site showing its name.
 * Each tap passes the row's position to the listener. The list starts empty and is swapped whole
 * by setData, so the listener's positions index whichever list was set last.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.List;

import bean.SiteInfo;

/** The top-sites card's grid: each site's name; a tap goes to the listener with its position. */
public class TopSitesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Starts as an empty list so that getItemCount returns 0 before any setData call.
     */
    private List<SiteInfo> sites = new ArrayList<>();
    private final OnItemClickListener listener;

    public TopSitesAdapter(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView. The caller must call a
     * notify method afterwards, or rows already shown keep their old text.
     */
    public void setData(List<SiteInfo> sites) {
        this.sites = sites;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(sites.get(position).getName());
        // getAdapterPosition is read at tap time, so the position matches the current list. During
        // a removal it is NO_POSITION (-1), which reaches the listener unchecked.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return sites.size();
    }
}
