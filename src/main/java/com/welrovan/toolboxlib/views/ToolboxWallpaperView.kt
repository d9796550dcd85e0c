/*
 * Shows WallpaperItem entries in a three-column grid inflated into this view, each cell a picture
 * loaded by Glide with the name in its text view. updateItems replaces the list and refreshes the
 * adapter. Each bind stores the item on its WallpaperEntry and gives the cell's root a
 * WallpaperClickListener that holds that entry and this view.
 */
package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.launcher.dialog.WallpaperClickListener
import com.bumptech.glide.Glide
import com.model.creative.launcher.R
import toolboxbinding.ToolboxWallpaperItemBinding
import toolboxbinding.ToolboxWallpaperLayoutBinding
import java.io.Serializable

/**
 * 切换主题、切换壁纸界面中的壁纸view: a 3-column strip of suggested wallpapers. A tap finishes the
 * toolbox with the wallpaper under "wallpaper_item".
 */
class ToolboxWallpaperView(context: Context, attrs: AttributeSet?) : ToolboxWidgetView(context, attrs, 0) {
    private val items = ArrayList<WallpaperItem>()
    private val adapter = WallpaperAdapter()

    init {
        // attachToRoot is true, so the layout becomes this view's child and nothing else needs to
        // add it.
        val binding = DataBindingUtil.inflate<ToolboxWallpaperLayoutBinding>(
            LayoutInflater.from(context), R.layout.toolbox_wallpaper_layout, this, true
        )
        binding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.adapter = adapter
    }

    fun updateItems(newItems: ArrayList<WallpaperItem>) {
        // The new items are copied in, so the caller's list can change later without changing what
        // the adapter shows.
        items.clear()
        items.addAll(newItems)
        adapter.notifyDataSetChanged()
    }

    inner class WallpaperAdapter : RecyclerView.Adapter<WallpaperEntry>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperEntry {
            return WallpaperEntry(DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toolbox_wallpaper_item, parent, false))
        }

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: WallpaperEntry, position: Int) {
            // entry is what getItem returns, so on a recycled cell it always holds the item from
            // the latest bind.
            holder.entry = items[position]
            holder.binding.textView.text = items[position].name
            Glide.with(context).load(items[position].url).into(WallpaperTextTarget(holder.binding, holder.binding.textView))
            holder.binding.root.setOnClickListener(WallpaperClickListener(holder, this@ToolboxWallpaperView, 2))
        }
    }

    class WallpaperEntry(val binding: ToolboxWallpaperItemBinding) : RecyclerView.ViewHolder(binding.root) {
        var entry: WallpaperItem? = null
        fun getItem(): WallpaperItem? = entry
    }

    /** One suggested wallpaper: its preview address and its name in the store. */
    class WallpaperItem(val url: String, val name: String) : Serializable
}
