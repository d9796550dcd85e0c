/*
 * Sets each RecyclerView grid cell's gaps from its adapter position: first-column cells get the
 * full gap on the left and half on the right, other cells half left and full right, and first-row
 * cells no top gap.
 */
package app.launcher.dialog;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    final int columns;
    final int spacing;
    final int halfSpacing;

    GridSpacingDecoration(int columns, int spacing, int halfSpacing) {
        this.columns = columns;
        this.spacing = spacing;
        this.halfSpacing = halfSpacing;
    }

    @Override
    public final void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // With 3 columns, position 3 starts the second row: 3 % 3 is 0 and 3 is not below 3, so it
        // gets spacing on the left and halfSpacing on top.
        if (position % columns == 0) {
            outRect.set(spacing, position < columns ? 0 : halfSpacing, halfSpacing, halfSpacing);
        } else {
            outRect.set(halfSpacing, position < columns ? 0 : halfSpacing, spacing, halfSpacing);
        }
    }
}
