/*
 * Receives download progress and hands each value to the activity's UI thread as a
 * DownloadProgressUpdater, so the button and the item's progress bar both change there;
 * runOnUiThread runs it at once if already on that thread.
 */
package app.launcher.dialog

import app.launcher.download.ProgressListener
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperPreviewItemView
import com.liveeffectlib.views.DownloadProgressButton

class DownloadProgressListener(val activity: WallpaperDetailPagerActivity,
                               val progressButton: DownloadProgressButton,
                               val item: WallpaperPreviewItemView
) : ProgressListener {
    override fun onProgress(progress: Int) {
        activity.runOnUiThread(DownloadProgressUpdater(progressButton, progress, item))
    }
}
