/*
 * Receives download progress and has the detail activity's UI thread run a ProgressUpdateRunnable,
 * which moves only the preview item's progress bar and no download button.
 */
package app.launcher.dialog

import app.launcher.download.ProgressListener
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView

class WallpaperProgressListener(val activity: WallpaperDetailPagerActivity,
                                val item: WallpaperPreviewItemView
) : ProgressListener {
    override fun onProgress(progress: Int) {
        activity.runOnUiThread(ProgressUpdateRunnable(progress, item))
    }
}
