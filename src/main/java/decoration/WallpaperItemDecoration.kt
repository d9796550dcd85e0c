/*
 * Pads every side of each grid cell by 4 dp, in whole pixels.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing around each cell of the related-wallpaper grid. */
class WallpaperItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // The conversion truncates, so density 2.75 gives 11 px. Neighbouring cells each add their
        // own padding, so the inner gaps are 22 px.
        val space = (4 * view.resources.displayMetrics.density).toInt()
        outRect.set(space, space, space, space)
    }
}
