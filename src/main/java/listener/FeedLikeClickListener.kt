/*
 * Toggles a feed wallpaper's like on tap. It updates the bean's count and flag, records the change
 * through SuggestionJsonUtil, then redraws the cell's heart and count from the bean.
 */
package listener

import android.view.View
import bean.WallpaperBean
import com.model.creative.launcher.R
import com.welrovan.theme.store.view.WallpaperFeedView
import databinding.WallpaperFeedItemViewBinding
import suggestion.SuggestionJsonUtil

/** The feed cell's heart: likes or unlikes the wallpaper, stores it and shows the new count. */
class FeedLikeClickListener(private val bean: WallpaperBean, private val binding: WallpaperFeedItemViewBinding,
                            private val feedView: WallpaperFeedView) : View.OnClickListener {
    override fun onClick(v: View) {
        val context = feedView.context
        // removeFavorite runs before the count falls and addFavorite after it rises. Both see the
        // old flag.
        if (bean.isLiked) {
            SuggestionJsonUtil.removeFavorite(context, bean)
            bean.likeCount--
        } else {
            bean.likeCount++
            SuggestionJsonUtil.addFavorite(context, bean)
        }
        // Example: a liked wallpaper with 12 likes becomes unliked with 11, and the heart shows
        // ic_map_marker_like_false.
        bean.isLiked = !bean.isLiked
        SuggestionJsonUtil.setFavorite(context, bean.name, bean.isLiked)
        binding.likeButton.setImageResource(if (bean.isLiked) R.drawable.ic_map_marker_like_true else R.drawable.ic_map_marker_like_false)
        binding.likesText.text = bean.likeCount.toString()
    }
}
