/*
 * Sets the image file at path as the device wallpaper on the IO dispatcher, cropped to a size
 * suggested by WallpaperUtils, and then stores dimension records for it.
 */
package com.welrovan.theme.store

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.welrovan.theme.store.util.WallpaperUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

fun ThemePreviewActivity.applyWallpaperCoroutine(path: String) {
    lifecycleScope.launch(Dispatchers.IO) {
        // Nothing happens unless both the activity's fileRoot and the file at path exist.
        if (this@applyWallpaperCoroutine.fileRoot.exists()) {
            val wallpaperFile = File(path)
            if (wallpaperFile.exists()) {
                // A file that cannot be decoded, or a decode that runs out of memory or throws,
                // leaves bitmap null and ends the coroutine below without changing the wallpaper.
                var bitmap: Bitmap? = null
                try {
                    bitmap = BitmapFactory.decodeFile(path)
                } catch (ignored: OutOfMemoryError) {

                } catch (ignored: Exception) {
                }
                if (bitmap == null) return@launch
                val res = resources
                val wallpaperManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val wSuggest = WallpaperUtils.getWallpaperSuggest(res, wallpaperManager)
                val wallpaper = WallpaperUtils.cropWallpaperBitmap(bitmap, wSuggest, null)
                WallpaperUtils.realSetWallpaper(this@applyWallpaperCoroutine, wallpaper, wSuggest)
                // The dimension records are written only after realSetWallpaper has returned.
                WallpaperUtils.saveSpecialSuggestWallpaperDimension(this@applyWallpaperCoroutine, wallpaperFile.path, wSuggest)
                WallpaperUtils.saveSuggestWallpaperDimension(this@applyWallpaperCoroutine)
            }
        }
    }
}
