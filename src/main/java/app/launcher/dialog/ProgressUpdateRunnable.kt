/*
 * Sets a preview item's progress bar to one captured value, for posting to the UI thread.
 */
package app.launcher.dialog

import com.welrovan.theme.store.view.WallpaperPreviewItemView

class ProgressUpdateRunnable(val progress: Int, val item: WallpaperPreviewItemView) : Runnable {
    override fun run() {
        item.binding.progressBar.setProgress(progress)
    }
}
