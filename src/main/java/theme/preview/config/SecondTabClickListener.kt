/*
 * Plays two roles, with owner cast on each call. A ripple selects page 1 of a ThemeFragment owner.
 * Insets go to ThemeAppBarLayout.applyInsets for a ThemeAppBarLayout owner and are returned
 * unchanged.
 */
package theme.preview.config

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.welrovan.theme.store.RippleView
import com.welrovan.theme.store.view.ThemeAppBarLayout

class SecondTabClickListener(private val owner: Any):RippleView.OnRippleListener,OnApplyWindowInsetsListener {

    override fun onRipple(view: RippleView){
        (owner as ThemeFragment).selectTab(ThemeFragment.DEFAULT_PAGE + 1)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        ThemeAppBarLayout.applyInsets(owner as ThemeAppBarLayout, v, insets)
        return insets
    }
}
