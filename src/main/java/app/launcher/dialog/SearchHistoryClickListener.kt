/*
 * Copies a tapped history entry's text into the search input, moves the cursor after its last
 * character and focuses the input so typing can continue there.
 */
package app.launcher.dialog

import android.view.View
import android.widget.TextView
import com.welrovan.theme.store.ThemeSearchMainActivity

class SearchHistoryClickListener(val activity: ThemeSearchMainActivity, val textView: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.getBinding().searchInput.setText(textView.text)
        activity.getBinding().searchInput.setSelection(textView.text.length)
        activity.getBinding().searchInput.requestFocus()
    }
}
