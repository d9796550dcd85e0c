/*
 * View extensions for reading a dimension in pixels, running code once a view has a measured size,
 * and checking layout direction and effective visibility. waitForWidth either runs its block
 * immediately or attaches a global-layout listener that reruns the block on width changes and
 * detaches itself once the width settles.
 */
package app.util

import android.view.View
import android.view.ViewTreeObserver
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.widget.Button
import androidx.annotation.DimenRes
import androidx.annotation.RestrictTo
import androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP

@RestrictTo(LIBRARY_GROUP)
fun View.dimenPx(@DimenRes id: Int) = context.resources.getDimensionPixelSize(id)

@RestrictTo(LIBRARY_GROUP)
fun View.waitForWidth(block: (View) -> Unit) {
    val view = this
    if (view.measuredWidth <= 0 || view.measuredHeight <= 0) {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private var lastWidth: Int? = null
            override fun onGlobalLayout() {
                val lastWidth = lastWidth
                // A layout pass that reports the same width as the last invocation ends the wait,
                // and the listener removes itself.
                if (lastWidth != null && lastWidth == measuredWidth) {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }
                // Passes where either dimension is still zero are ignored, and the listener stays
                // attached.
                if (view.measuredWidth <= 0 || view.measuredHeight <= 0) {
                    return
                }
                if (lastWidth == null || lastWidth != view.measuredWidth) {
                    this.lastWidth = view.measuredWidth
                    block.invoke(view)
                }
            }
        })
    } else {
        block.invoke(view)
    }
}

val View.isRtl: Boolean
    get() = if (SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        // Below API 17 layoutDirection is not available, so every view is treated as
        // left-to-right.
        resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
    } else {
        false
    }

val View.isVisible: Boolean
    get() {
        // A Button counts as visible only if it is VISIBLE and its trimmed text is non-empty, so a
        // VISIBLE button with text "  " is reported as not visible.
        if (this is Button) {
            if (this.visibility != View.VISIBLE) return false
            val text = this.text.trim()
            return !text.isNullOrBlank()
        }
        return this.visibility == View.VISIBLE
    }
