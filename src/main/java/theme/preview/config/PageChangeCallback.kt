/*
 * Keeps one page-indicator dot selected. On each page change it marks dot j selected only when j
 * equals the new position, for every j below countRef's current value.
 */
package theme.preview.config

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class PageChangeCallback(private val countRef: Ref.IntRef,
                         private val owner: ThemePreviewConfigFragment):ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val count = countRef.element
        var j = 0
        while (j < count) {
            (owner.binding.dots.getChildAt(j) as ImageView).isSelected = j == position
            j++
        }
    }
}
