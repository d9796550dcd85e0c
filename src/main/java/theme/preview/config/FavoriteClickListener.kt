package theme.preview.config

import android.view.View
import beans.WallpaperBean
import databinding.WallpaperFeedItemBinding
import util.SuggestionJsonUtil

class FavoriteClickListener(private val bean: WallpaperBean,
                            private val binding: WallpaperFeedItemBinding,
                            private val owner: WallpaperDetailChildFragment):View.OnClickListener {

    override fun onClick(v: View?) {

        val imageView = binding.favoriteIcon
        // The branch reads the old state. Icon, stored favourites and the stored flag all switch
        // to the opposite, and the bean flag flips last so the next click reverses them.
        if (bean.favorite) {
            imageView.setImageResource(R.drawable.wallpaper_detail_collect)
            SuggestionJsonUtil.removeFavorite(owner.context, bean)
            SuggestionJsonUtil.setFavorite(owner.context, bean.id, false)


        } else {
            imageView.setImageResource(R.drawable.wallpaper_detail_collect_selected)
            SuggestionJsonUtil.addFavorite(owner.context, bean)
            SuggestionJsonUtil.setFavorite(owner.context, bean.id, true)
        }
        bean.favorite = !bean.favorite
    }
}
