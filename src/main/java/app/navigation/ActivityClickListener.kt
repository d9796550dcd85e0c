/*
 * Dispatches a click to one of five behaviours by an integer code: opening the FAQ screen,
 * toggling a wallpaper's like state, opening the store's wallpaper tab, closing the
 * default-launcher guide, or opening the weather screen. The target is cast to the type its code
 * expects, so a mismatched pair throws ClassCastException on click.
 */
package app.navigation

import android.content.Intent
import android.view.View
import com.example.feedback_client.FeedbackFAQActivity
import com.example.feedback_client.MainActivity
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.view.WallpaperFeedView
import com.model.creative.launcher.R
import com.model.creative.launcher.guide.SetDefaultLauncherActivity
import com.weather.widget.LiuDigtalClock
import com.weather.widget.WidgetWeatherActivity
import suggestion.SuggestionJsonUtil
import theme.preview.config.WallpaperDetailChildFragment as HomeModeFragment

class ActivityClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.action) {
            0 -> {
                val mainActivity = this.target as MainActivity
                mainActivity.startActivity(Intent(mainActivity, FeedbackFAQActivity::class.java))
            }
            1 -> {
                val holderFragment = this.target as HomeModeFragment
                // The branch is chosen from the old isLiked value: a liked wallpaper is removed
                // from favorites and its count drops, an unliked one is added and its count rises,
                // and in both cases the favorite flag saved under the wallpaper's name gets the
                // new state.
                if (holderFragment.wallpaperData.isLiked) {
                    holderFragment.binding.likeImage.setImageResource(R.drawable.ic_favorite)
                    SuggestionJsonUtil.removeFavorite(holderFragment.context, holderFragment.wallpaperData)
                    SuggestionJsonUtil.setFavorite(holderFragment.context, holderFragment.wallpaperData.name, false)
                    holderFragment.wallpaperData.likeCount--
                } else {
                    holderFragment.binding.likeImage.setImageResource(R.drawable.ic_favorite_1)
                    SuggestionJsonUtil.addFavorite(holderFragment.context, holderFragment.wallpaperData)
                    SuggestionJsonUtil.setFavorite(holderFragment.context, holderFragment.wallpaperData.name, true)
                    holderFragment.wallpaperData.likeCount++
                }
                // Flipped only after the branch so both branches read the same old value; for
                // example isLiked true with likeCount 5 ends as false with 4.
                holderFragment.wallpaperData.isLiked = !holderFragment.wallpaperData.isLiked
                // Shows the count after the branch has adjusted it.
                holderFragment.binding.likeCount.setText(holderFragment.wallpaperData.likeCount.toString())
            }
            2 -> {
                val wallpaperFeedView = this.target as WallpaperFeedView
                KKStoreTabHostActivity.launch(wallpaperFeedView.getContext(), "WALLPAPER", 0, false)
            }
            3 -> {
                val setDefaultLauncherActivity = this.target as SetDefaultLauncherActivity
                setDefaultLauncherActivity.finish()
            }
            else -> {
                // Any code other than 0 to 3 lands here and expects a LiuDigtalClock.
                val liuDigtalClock = this.target as LiuDigtalClock
                WidgetWeatherActivity.start(liuDigtalClock.getContext())
                WidgetWeatherActivity.refresh(liuDigtalClock)
            }
        }
    }
}
