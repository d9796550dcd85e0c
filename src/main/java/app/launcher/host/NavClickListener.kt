/*
 * Runs one of five screen actions on click, chosen by an integer code, after casting the stored
 * target to the type that code expects.
 */
package app.launcher.host

import android.view.View
import com.example.search.SearchActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.fragment.WallpaperFragment
import com.welrovan.toolboxlib.views.ToolboxWeatherView
import com.weather.widget.WidgetWeatherActivity
import theme.preview.config.ThemePreviewConfigFragment

class NavClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // The target must match its code's type, or the cast throws ClassCastException on click;
        // any code other than 0 to 3 expects a ToolboxWeatherView.
        when (this.action) {
            0 -> SearchActivity.open(this.target as SearchActivity)
            1 -> ThemePreviewActivity.applyTheme(this.target as ThemePreviewActivity)
            // Code 2 leaves the screen through the host activity's back handling; requireActivity
            // throws if the fragment is not attached.
            2 -> (this.target as ThemePreviewConfigFragment).requireActivity().onBackPressed()
            3 -> {
                val wallpaperFragment = this.target as WallpaperFragment
                // Opens the theme search screen with the "wallpaper" argument, using the
                // fragment's activity as the context.
                ThemeSearchMainActivity.Companion.start(wallpaperFragment.requireActivity(), "wallpaper")
            }
            else -> {
                val toolboxWeatherView = this.target as ToolboxWeatherView
                WidgetWeatherActivity.start(toolboxWeatherView.getContext())
                WidgetWeatherActivity.refresh(toolboxWeatherView)
            }
        }
    }
}
