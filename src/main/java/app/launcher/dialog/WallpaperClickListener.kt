/*
 * Sends a wallpaper click to one of three handlers by action code, casting target and extra per
 * branch: 0 passes a search result to the search adapter, 1 opens a live wallpaper preview, and
 * any other code returns the chosen toolbox entry to the calling activity.
 */
package app.launcher.dialog

import android.app.Activity
import android.content.Intent
import android.view.View
import bean.WallpaperBean
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.welrovan.toolboxlib.views.ToolboxWallpaperView
import com.liveeffectlib.preview.PreviewActivity
import com.liveeffectlib.wallpaper.WallpaperItem

class WallpaperClickListener(val target: Any, val extra: Any, val action: Int) : View.OnClickListener {
    // action selects which of the shared click handlers runs for the target
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val adapter = target as ThemeSearchMainActivity.SearchAdapter
                val wallpaper = extra as WallpaperBean
                ThemeSearchMainActivity.SearchAdapter.onItemClick(adapter, wallpaper)
            }

            1 -> {
                val view = target as LiveWallpaperFeedView
                val item = extra as WallpaperItem
                PreviewActivity.start(view.context, item, false)
            }

            else -> {
                val info = target as ToolboxWallpaperView.WallpaperEntry
                val view = extra as ToolboxWallpaperView
                val intent = Intent()
                // The entry's item goes back under wallpaper_item with RESULT_OK before the
                // hosting activity finishes; the view's context must be an Activity, or the cast
                // throws.
                intent.putExtra("wallpaper_item", info.getItem())
                (view.context as Activity).setResult(Activity.RESULT_OK, intent)
                (view.context as Activity).finish()
            }
        }
    }
}
