/*
 * A ripple on this tab moves ThemeFragment to DEFAULT_PAGE, page 0.
 */
package theme.preview.config

import com.welrovan.theme.store.RippleView

class FirstTabClickListener(private val owner: ThemeFragment):RippleView.OnRippleListener {

    override fun onRipple(view: RippleView){

        owner.selectTab(ThemeFragment.DEFAULT_PAGE)
    }
}
