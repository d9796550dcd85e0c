/*
 * Lists the rows of the battery_result_rows string array as padded, full-width TextViews. A tap
 * forwards the row's position to the callback. The rows are read once in the constructor, so the
 * count stays fixed for the adapter's life.
 */
package app.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.R;

/** The result's rows: storage, battery usage and the mode list; a tap goes to the callback. */
public class ResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ResultCallback {
        void onItemClick(int position);
    }

    private final Context context;
    private final String[] rows;
    private ResultCallback callback;

    public ResultAdapter(Context context) {
        this.context = context;
        // The resource array fixes both the text and the number of rows. getItemCount returns its
        // length, so tap positions run from 0 to length-1.
        rows = context.getResources().getStringArray(R.array.battery_result_rows);
    }

    public void setCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // Converts 16 dp to pixels for the padding on all four sides. At density 2.0 this is 32
        // px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(rows[position]);
        // The listener reads callback when the tap happens, so a callback set after the rows were
        // bound still gets the taps.
        holder.itemView.setOnClickListener(v -> {
            // Until setCallback is called, taps are ignored rather than failing.
            if (callback != null) {
                callback.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return rows.length;
    }
}
