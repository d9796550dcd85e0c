/*
 * Handles a tap on a theme item by returning that item's data to the host activity as the
 * "theme_item" extra with RESULT_OK and finishing it, unless the host consumes the tap.
 */
package app.toolbox

import android.app.Activity
import android.content.Intent
import android.view.View
import com.welrovan.toolboxlib.ToolboxActivity
import com.welrovan.toolboxlib.views.ToolboxThemeView

class ThemeItemClickHandler(private val themeView: ToolboxThemeView, private val position: Int, private val bean: ToolboxThemeView.ThemeItem) : View.OnClickListener {
    override fun onClick(view: View) {
        if (this.themeView.context is ToolboxActivity.ThemeItemClickListener) {
            // The host listener is asked only for items other than the last; if it returns true
            // the click stops here. The last item always returns its result.
            if (this.position != this.themeView.items.size - 1 && (this.themeView.context as ToolboxActivity.ThemeItemClickListener).onThemeItemClick()) {
                return
            }
        }
        val intent = Intent()
        intent.putExtra("theme_item", this.bean.getData())
        (this.themeView.context as Activity).setResult(Activity.RESULT_OK, intent)
        (this.themeView.context as Activity).finish()
    }
}
