/*
 * An item decoration that sets zero offsets on all four sides of every RecyclerView item,
 * replacing whatever the base getItemOffsets filled in, so items sit with no gaps between them.
 */
package app.sidebar;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class ZeroOffsetDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        rect.set(0, 0, 0, 0);
    }
}
