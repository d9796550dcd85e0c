/*
 * Routes a click to one of three handlers by action code, casting the untyped target per branch: 0
 * clears the search screen's input, 1 opens the store's THEME tab, and any other code passes the
 * clock to its click handler.
 */
package app.launcher.dialog

import android.content.Context
import android.view.View
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.weather.widget.LiuDigtalClock

class SearchClickListener(val target: Any, val action: Int) : View.OnClickListener {
    // action selects which of the shared click handlers runs for the target
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val activity = target as ThemeSearchMainActivity
                // Clearing the text also hides the clear button and shows the search history
                // again.
                activity.getBinding().searchInput.setText("")
                activity.getBinding().clearButton.visibility = View.GONE
                activity.getBinding().historyContainer.visibility = View.VISIBLE
            }

            1 -> {
                val context = target as Context
                KKStoreTabHostActivity.openTab(context, "THEME", 0, false)
            }

            else -> {
                val liuDigtalClock = target as LiuDigtalClock
                LiuDigtalClock.onClockClick(liuDigtalClock)
            }
        }
    }
}
