/*
 * With owner cast on each call, a ripple selects page 2 of a ThemeFragment owner. back() calls
 * CalendarWidgetView.onBack for a CalendarWidgetView owner.
 */
package theme.preview.config

import app.sidebar.CalendarWidgetView
import com.welrovan.theme.store.RippleView
import callback.BackCallback

class ThirdTabClickListener(private val owner: Any):RippleView.OnRippleListener, BackCallback {


    override fun onRipple(view: RippleView){
        (owner as ThemeFragment).selectTab(ThemeFragment.DEFAULT_PAGE + 2)
    }

    override fun back(name: String?) {
        CalendarWidgetView.onBack(owner as CalendarWidgetView)
    }
}
