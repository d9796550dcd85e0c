package theme.preview.config

import android.view.View
import bean.WallpaperBean
import com.model.creative.launcher.R
import databinding.WallpaperFeedItemViewBinding
import suggestion.SuggestionJsonUtil

class FavoriteClickListener(private val bean: WallpaperBean,
                            private val binding: WallpaperFeedItemViewBinding,
                            private val owner: WallpaperDetailChildFragment):View.OnClickListener {

    override fun onClick(v: View?) {

        val imageView = binding.likeButton
        // The branch reads the old state. Icon, count, stored favourites and the stored flag all switch
        // to the opposite, and the bean flag flips last so the next click reverses them.
        if (bean.isLiked) {
            imageView.setImageResource(R.drawable.ic_favorite)
            bean.likeCount--
            SuggestionJsonUtil.removeFavorite(owner.context, bean)
            SuggestionJsonUtil.setFavorite(owner.context, bean.name, false)


        } else {
            imageView.setImageResource(R.drawable.ic_favorite_1)
            bean.likeCount++
            SuggestionJsonUtil.addFavorite(owner.context, bean)
            SuggestionJsonUtil.setFavorite(owner.context, bean.name, true)
        }
        bean.isLiked = !bean.isLiked
        binding.likesText.text = bean.likeCount.toString()
    }
}
