package theme.preview.config

import androidx.viewpager.widget.ViewPager

/** Keeps the mine page's tab strip on the page its pager shows. */
class ThemePageChangeListener(private val owner: ThemeFragment) : ViewPager.SimpleOnPageChangeListener() {
    /**
     * Follows swipes as well as tab taps, so the strip and the page agree.
     */
    override fun onPageSelected(position: Int) {
        owner.selectTab(position)
    }
}
