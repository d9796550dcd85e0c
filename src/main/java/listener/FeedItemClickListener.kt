package listener

import android.view.View
import bean.WallpaperBean
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.WallpaperFeedView

/** A tap on a feed cell opens the detail pager at that wallpaper. */
class FeedItemClickListener(private val feedView: WallpaperFeedView, private val bean: WallpaperBean) : View.OnClickListener {
    override fun onClick(v: View) {
        // Starts the pager from the feed view's context.
        WallpaperDetailPagerActivity.start(feedView.context, bean)
    }
}
