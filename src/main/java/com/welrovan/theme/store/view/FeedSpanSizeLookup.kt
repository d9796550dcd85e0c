package com.welrovan.theme.store.view

import androidx.recyclerview.widget.GridLayoutManager

/** The feed's "more" cell, after the last wallpaper, spans both columns. */
class FeedSpanSizeLookup(private val feedView: WallpaperFeedView) : GridLayoutManager.SpanSizeLookup() {
    /**
     * The position one past the last wallpaper is the "more" cell; it takes all spanCount columns.
     */
    override fun getSpanSize(position: Int): Int = if (position == feedView.wallpapers.size) feedView.spanCount else 1
}
