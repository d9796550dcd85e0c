package theme.preview.config

import android.app.Activity
import android.view.View
import com.welrovan.theme.store.ThemeSearchMainActivity
import com.welrovan.theme.store.fragment.ThemeFragment
import com.liblauncher.launcherguide.HomeReset
import com.model.creative.launcher.guide.SetDefaultLauncherActivity

/**
 * listenerType picks the action and what target must be: 0 the store's ThemeFragment, 1 any Activity,
 * anything else a SetDefaultLauncherActivity. A wrong target throws ClassCastException.
 */
class ThemeFeedClickListener(private val target: Any, private val listenerType: Int):View.OnClickListener {

    override fun onClick(v: View?) {
        when(listenerType) {
            0 -> {
                // Throws if the fragment is detached, since activity is null then.
                ThemeSearchMainActivity.start((target as ThemeFragment).activity!!, "theme")
            }

            1 -> {
                (target as Activity).finish()
            }

            else -> {
                val activity = target as SetDefaultLauncherActivity
                HomeReset.reset(activity)
                activity.finish()
            }
        }
    }
}
