/*
 * Dispatches a click by action code to the theme detail screen (0, toggle like), the preview
 * screen (1, close it), the feed view (2, open the THEME store tab) or, for any other code, the
 * video clip activity's click handler. The target is typed only as KeyEvent.Callback, which both
 * activities and views implement; each branch casts it, and a mismatched type throws
 * ClassCastException.
 */
package app.launcher.dialog

import android.view.KeyEvent
import android.view.View
import stats.ThemeStatsHelper
import com.model.creative.launcher.R
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.ThemeFeedView
import com.videoclip.VideoClipActivity

class ThemeClickListener(val target: KeyEvent.Callback, val action: Int) : View.OnClickListener {
    // action selects which of the shared click handlers runs for the target
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as ThemeDetailActivity
                // This branch reads the liked flag as it was before the click, so liked true means
                // unlike: a count of 3 becomes 2 and the favorite is removed.
                if (activity.getThemeBean().liked) {
                    activity.getThemeBean().likeCount--
                    activity.getBinding().likeIcon.setImageResource(R.drawable.theme_detail_like)
                    ThemeStatsHelper.removeFavorite(activity, activity.getThemeBean())
                    ThemeStatsHelper.setFavorite(activity, activity.getThemeBean().id, false)
                } else {
                    activity.getThemeBean().likeCount++
                    activity.getBinding().likeIcon.setImageResource(R.drawable.theme_detail_liked)
                    ThemeStatsHelper.addFavorite(activity, activity.getThemeBean())
                    ThemeStatsHelper.setFavorite(activity, activity.getThemeBean().id, true)
                }
                // The count is saved after either branch, and the label shows the same value.
                ThemeStatsHelper.saveFavoriteCount(activity, activity.getThemeBean().likeCount, activity.getThemeBean().id)
                activity.getBinding().likeCountText.text = activity.getThemeBean().likeCount.toString()
                // The flag is flipped last so the branch above is keyed to the old state; flipping
                // it earlier would swap like and unlike.
                activity.getThemeBean().liked = !activity.getThemeBean().liked
            }
            1 -> {
                val activity = target as ThemePreviewActivity
                activity.finish()
            }
            2 -> {
                val themeFeedView = target as ThemeFeedView
                KKStoreTabHostActivity.openTab(themeFeedView.context, "THEME", 0, false)
            }
            else -> {
                val videoClipActivity = target as VideoClipActivity
                VideoClipActivity.handleClick(videoClipActivity)
            }
        }
    }
}
