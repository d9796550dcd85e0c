/*
 * Saves a drawable's bitmap on the IO dispatcher under the name of the wallpaperList entry at
 * position, in a coroutine bound to the activity's lifecycle scope.
 */
package com.welrovan.theme.store

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun WallpaperDetailPagerActivity.runSetWallpaperCoroutine(drawable: Drawable, position: Int) {
    lifecycleScope.launch(Dispatchers.IO) {
        // Throws ClassCastException unless the drawable is a BitmapDrawable.
        WallpaperSetActivity.saveBitmap((drawable as BitmapDrawable).bitmap, wallpaperList[position].name)
    }
}
