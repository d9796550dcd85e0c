/*
 * A ripple selects page DEFAULT_PAGE + 3, that is 3, in ThemeFragment.
 */
package theme.preview.config

import com.welrovan.theme.store.RippleView

class FourthTabClickListener(
    private val owner:ThemeFragment
) :RippleView.OnRippleListener{

    override fun onRipple(view: RippleView){
        owner.selectTab(ThemeFragment.DEFAULT_PAGE + 3)

    }
}
