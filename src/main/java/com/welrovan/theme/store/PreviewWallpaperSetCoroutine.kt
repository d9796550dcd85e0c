package com.welrovan.theme.store

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Saves the bitmap shown in a preview item under that item's wallpaper name, off the main thread.
 */
fun WallpaperDetailPagerActivity.runPreviewSetWallpaperCoroutine(drawable: Drawable, previewView: WallpaperPreviewItemView) {
    lifecycleScope.launch(Dispatchers.IO) {
        val bitmap = (drawable as BitmapDrawable).bitmap
        // The preview view must already have its bean set, or this throws inside the coroutine.
        val bean = previewView.wallpaper!!
        WallpaperSetActivity.saveBitmap(bitmap, bean.name)
    }
}
