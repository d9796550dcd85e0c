/*
 * Shows theme previews in a two-column grid inside the toolbox screen. The constructor inflates
 * the layout into the view itself and attaches one adapter, which also owns the grid layout
 * manager and the spacing decoration. updateItems replaces the view's own list and redraws every
 * cell, and both the adapter and the decoration read that list and the view's spacing fields. Each
 * cell loads its image with rounded corners, the last cell gets a translucent cover with no title,
 * and taps go to ThemeItemClickHandler.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.model.creative.launcher.R
import toolboxbinding.ToolboxThemeItemBinding
import toolboxbinding.ToolboxThemeLayoutBinding
import app.toolbox.ThemeItemClickHandler

/**
 * 切换主题、切换壁纸界面中的主题view
 */
class ToolboxThemeView : ToolboxWidgetView {
    /**
     * Built during property initialization, before the constructor body runs, so context is
     * already set. The decoration it creates reads items and itemSpacing only when layout runs.
     */
    private val adapter: ThemeAdapter = ThemeAdapter()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        val binding = DataBindingUtil.inflate<ToolboxThemeLayoutBinding>(
            LayoutInflater.from(context), R.layout.toolbox_theme_layout, this@ToolboxThemeView, true
        )
        // Set in the constructor body, after the initializers; the decoration reads it only at
        // layout time, so it sees this value.
        itemSpacing = context.resources.getDimension(R.dimen.dimen_5px).toInt()
        binding.recyclerView.run {
            adapter = this@ToolboxThemeView.adapter
            layoutManager = this@ToolboxThemeView.adapter.layoutManager
            addItemDecoration(this@ToolboxThemeView.adapter.itemDecoration)
        }
    }

    val items = ArrayList<ThemeItem>()
    /**
     * Copies into the view's own list, so later edits to newItems do not reach the grid.
     * notifyDataSetChanged rebinds every cell, which also moves the cover to the new last item.
     */
    fun updateItems(newItems: ArrayList<ThemeItem>) {
        items.clear()
        items.addAll(newItems)
        adapter.notifyDataSetChanged()
    }

    inner class ThemeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Two spans, which must match spanCount below, because the decoration decides first-row
         * and column placement from that field.
         */
        val layoutManager = GridLayoutManager(context, 2)
        val itemDecoration: RecyclerView.ItemDecoration = ThemeItemDecoration(this@ToolboxThemeView)

        init {
            layoutManager.spanSizeLookup = ThemeSpanSizeLookup()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = DataBindingUtil.inflate<ToolboxThemeItemBinding>(
                LayoutInflater.from(context), R.layout.toolbox_theme_item, parent, false
            )
            return ThemeViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val v = holder as ThemeViewHolder
            val binding = v.binding as ToolboxThemeItemBinding
            val imageView = binding.themeItemIv
            // 设置图片圆角半径
            val item = items[position]
            // Rebinding a recycled cell starts a new load into the same ImageView, which replaces
            // the earlier request for it.
            Glide.with(context).load(item.url).apply(
                RequestOptions().transform(MultiTransformation(RoundedCorners(context.resources.getDimension(R.dimen.dimen_20px).toInt()))))
                .into(imageView)

            val title: String = item.title
            binding.themeItemTv.text = title

            val count = items.size - 1 // 最后一项显示遮罩，不显示标题
            val coverImageView = binding.themeItemCoverTv
            // With 5 items only position 4 gets the cover, and a single item gets it too. Every
            // other cell hides the cover again, so a recycled holder does not carry it over.
            if (position == count) {
                val target = ThemeTextTarget(binding, coverImageView)
                Glide.with(context).load(ColorDrawable(0x60000000))
                    .apply(RequestOptions().transform(MultiTransformation(RoundedCorners(context.resources.getDimension(R.dimen.dimen_20px).toInt()))))
                    .into(target)
                coverImageView.visibility = VISIBLE
                binding.themeItemTv.text = ""
            } else {
                coverImageView.visibility = GONE
            }

            // A new handler is made at each bind with this view, the position and the item, so the
            // listener matches whatever the holder now shows.
            binding.root.setOnClickListener(
                ThemeItemClickHandler(this@ToolboxThemeView, position, item)
            )
        }
    }

    /** Each theme takes one of the two columns. */
    class ThemeSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int) = 1
    }

    class ThemeViewHolder(itemBinding: ToolboxThemeItemBinding)
        : RecyclerView.ViewHolder(itemBinding.root) {
        /**
         * Stored as the general binding type, so onBindViewHolder casts it back to
         * ToolboxThemeItemBinding.
         */
        val binding: ViewDataBinding = itemBinding
    }

    class ThemeItem(val title: String, val url: String) {
        /** What a tap returns as "theme_item": the theme's name. */
        fun getData(): String = title
    }

    private class ThemeItemDecoration(private val themeView: ToolboxThemeView) : RecyclerView.ItemDecoration() {

        /**
         * Even positions form the left column and odd positions the right; outer edges get the
         * full spacing and inner sides get half. With itemSpacing 6, position 0 gets (6, 0, 3, 3)
         * and position 3 gets (3, 3, 6, 3), so columns and rows are both 6 apart. The first row
         * has no top inset because its positions are below spanCount.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val pos = parent.getChildAdapterPosition(view)
            // A position equal to items.size gets no inset, since the base call above leaves
            // outRect at zero.
            if (pos == themeView.items.size) {
                return
            }
            // Integer division: a spacing of 5 gives 2 per inner side, so inner gaps are 4 while
            // outer edges stay 5.
            val half = themeView.itemSpacing / 2
            if (pos % 2 == 0) {
                val left = themeView.itemSpacing
                val top = if (pos >= themeView.spanCount) half else 0
                val right = half
                val bottom = half
                outRect.set(left, top, right, bottom)
            } else {
                val left = half
                val top = if (pos >= themeView.spanCount) half else 0
                val right = themeView.itemSpacing
                val bottom = half
                outRect.set(left, top, right, bottom)
            }
        }

    }

    /**
     * Column count the decoration assumes. The layout manager does not read it and uses its own
     * literal 2.
     */
    val spanCount = 2
    /**
     * 间距，相邻item之间的间隙由左右两边各占一半
     */
    var itemSpacing: Int = 0
        private set
}
