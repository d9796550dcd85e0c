/*
 * On click, broadcasts the fixed action to the given package only, through the fragment's context.
 */
package theme.preview.config

import android.content.Intent
import android.view.View
import com.welrovan.theme.store.fragment.WallpaperFragment

class PackageLaunchClickListener(val packageName: String, val fragment: WallpaperFragment) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(TARGET_ACTION).setPackage(packageName)
        // A detached fragment has no context, so in that case no broadcast is sent.
        fragment.context?.sendBroadcast(intent)
    }

    companion object {
        const val TARGET_ACTION = "open_wallpaper3d"
    }
}
