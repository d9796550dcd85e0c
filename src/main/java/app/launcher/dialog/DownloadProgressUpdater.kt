/*
 * Applies one captured progress value to a download button, passing an empty string as its text,
 * and to the preview item's progress bar.
 */
package app.launcher.dialog

import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.liveeffectlib.views.DownloadProgressButton

class DownloadProgressUpdater(
    val progressButton: DownloadProgressButton,
    val progress: Int,
    val item: WallpaperPreviewItemView
) : Runnable {
    override fun run() {
        progressButton.updateProgress("", progress)
        item.binding.progressBar.setProgress(progress)
    }
}
