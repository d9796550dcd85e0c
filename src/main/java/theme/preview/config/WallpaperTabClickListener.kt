package theme.preview.config

import com.welrovan.theme.store.RippleView
import com.welrovan.theme.store.fragment.WallpaperFragment

/** The wallpaper tab's only tab: a tap shows the feed page. */
class WallpaperTabClickListener(private val fragment: WallpaperFragment) : RippleView.OnRippleListener {
    /**
     * There is only one tab, so a tap always returns to the first page, the feed.
     */
    override fun onRipple(view: RippleView) {
        fragment.selectFirstPage()
    }
}
