/*
 * Binds a list of hot words to a RecyclerView. Each row is a TextView inflated from search_item
 * that shows the word's title, and each tap is reported to the listener as the row's position.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.search.model.HotWordInfo;
import com.model.creative.launcher.R;

import java.util.List;

/** The hot-words card's list: one title a row; a tap goes to the listener with its position. */
public class HotWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * This is the caller's list itself, not a copy, so later changes to it show only after the
     * adapter is notified.
     */
    private final List<HotWordInfo> words;
    private final OnItemClickListener listener;

    public HotWordAdapter(List<HotWordInfo> words, OnItemClickListener listener) {
        this.words = words;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The root of
        // search_item must be a TextView, because onBindViewHolder casts it to one.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(words.get(position).getTitle());
        // The position is read when the tap happens, not when the row is bound, so it follows
        // later moves. It is RecyclerView.NO_POSITION (-1) while the row is being removed, and the
        // listener receives that value as is.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return words.size();
    }
}
