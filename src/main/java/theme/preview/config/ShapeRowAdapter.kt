/*
 * Splits the fragment's shapeItems into pages, one row of this adapter per page. Each page is a
 * RecyclerView inflated from page_layout. On bind it gets a new ShapePageAdapter carrying
 * pageIndex and a vertical grid of columnCount columns.
 */
package theme.preview.config

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.model.creative.launcher.R

class ShapeRowAdapter(private val owner: ThemePreviewConfigFragment):RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {

        // Rounds up the items per page. For example, 10 items with 4 columns and 2 rows give 10 /
        // 8 = 1, plus one partial page, so 2. A zero column or row count throws
        // ArithmeticException.
        val size: Int =
            owner.shapeItems.size / (owner.columnCount * owner.rowCount)
        return if (owner.shapeItems.size % (owner.columnCount * owner.rowCount)
        > 0
        ) {
            size + 1
        } else {
            size
        }
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ThemePreviewConfigFragment.PageHolder).apply {
            val pageAdapter = owner.ShapePageAdapter().apply {
                pageIndex = position
            }

            recyclerView.adapter = pageAdapter
            recyclerView.layoutManager = GridLayoutManager(
                owner.activity, owner.columnCount, 1,
                false
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val recyclerView: RecyclerView = LayoutInflater.from(owner.activity)
            .inflate(R.layout.page_layout, parent, false) as RecyclerView
        return ThemePreviewConfigFragment.PageHolder(
            recyclerView
        )
    }
}
