/*
 * Opens a detail screen for a clicked item, and type sets which classes owner and bean must be.
 * Type 0 opens WallpaperDetailPagerActivity for a WallpaperBean from a
 * WallpaperDetailChildFragment. Any other type opens ThemeDetailActivity for a ThemeBean from a
 * ThemeFeedView.
 */
package theme.preview.config

import android.app.Activity
import android.content.Context
import android.view.View
import app.launcher.dialog.RateChecker
import bean.ThemeBean
import bean.WallpaperBean
import com.welrovan.theme.store.ThemeDetailActivity
import com.welrovan.theme.store.WallpaperDetailPagerActivity
import com.welrovan.theme.store.view.ThemeFeedView
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable

class BeanClickListener(private val owner:CoroutineScope,
                        private val bean: Serializable,
                        private val type: Int):View.OnClickListener {
    override fun onClick(v: View?) {


        when(type){

        0->{
            val wallpaperBean: WallpaperBean = bean as WallpaperBean
            val application: Context = (owner as WallpaperDetailChildFragment).context!!.applicationContext
            // The rate check runs only when the application context is a RateChecker and the
            // fragment's context is an Activity.
            if (application is RateChecker && owner.context is Activity) {
                // A true result from showPrimeRateDialog means the rate dialog takes this click,
                // so the detail screen is not opened.
                if ((application as RateChecker).showPrimeRateDialog(
                        owner.context as Activity?
                    )
                ) {
                    return
                }
            }
            WallpaperDetailPagerActivity.start(owner.context!!, wallpaperBean)
        }

        else ->{
            val feedView = owner as ThemeFeedView
            ThemeDetailActivity.start(feedView.context, bean as ThemeBean)
        }
        }

    }
}
