package theme.preview.config

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition
import com.model.creative.launcher.R
import databinding.WallpaperFeedItemViewBinding

/** Makes the image target of a related wallpaper's cell: once the thumbnail shows, the cell gets its background. */
class ThumbnailTargetFactory(private val fragment: WallpaperDetailChildFragment, private val binding: WallpaperFeedItemViewBinding,
                             private val imageView: ImageView) {
    fun create() = object : DrawableImageViewTarget(imageView) {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            // The background is set only after the drawable is shown. A cell whose load fails or
            // never ends keeps its earlier background.
            super.onResourceReady(resource, transition)
            binding.root.setBackgroundResource(R.drawable.wallpaper_feed_item_bg)
        }
    }
}
