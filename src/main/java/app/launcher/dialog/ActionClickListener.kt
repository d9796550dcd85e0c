/*
 * Turns one click into one of four unrelated actions picked by the action code given at
 * construction, casting the untyped target to the type each branch needs. Code 0 shows a theme
 * fragment, 1 opens a color picker for a preview config fragment, 2 opens the live wallpaper store
 * tab, and any other code goes back from a video clip activity. A target of the wrong type for its
 * code throws ClassCastException only when clicked, not when the listener is built.
 */
package app.launcher.dialog

import android.os.Bundle
import android.view.View
import com.model.creative.launcher.R
import com.welrovan.theme.store.KKStoreTabHostActivity
import com.welrovan.theme.store.ThemePreviewActivity
import com.welrovan.theme.store.view.LiveWallpaperFeedView
import com.liveeffectlib.ui.ColorPickerDialog
import com.videoclip.VideoClipActivity
import theme.preview.config.ColorPickListener
import theme.preview.config.ThemePreviewConfigFragment

class ActionClickListener(val target: Any, val action: Int) :
    View.OnClickListener {
    // action selects which of the shared click handlers runs for the target
    override fun onClick(v: View?) {
        when (action) {
            0 -> ThemePreviewActivity.showThemeFragment(target as ThemePreviewActivity)
            1 -> {
                val configFragment = target as ThemePreviewConfigFragment
                val colorDialog = ColorPickerDialog()
                colorDialog.setStyle(
                    2131886844,
                    2131886844
                )
                // The picker is laid out in 4 columns under the save-chooser title, and a chosen
                // color reaches the config fragment through ColorPickListener.
                val args = Bundle().apply {
                    putInt("title_id", R.string.save_chooser_text)
                    putInt("columns", 4)
                    putInt("size", 0)
                }
                colorDialog.arguments = args
                colorDialog.setColors(-1, ColorPickerDialog.COLORS)
                colorDialog.show(
                    configFragment.requireActivity().fragmentManager,
                    "colorDialog"
                )
                colorDialog.setOnColorSelectedListener(ColorPickListener(configFragment))
            }

            2 -> {
                val liveWallpaperFeedView = target as LiveWallpaperFeedView
                // The feed view's context is used to open the store host on its LIVE_WALLPAPER
                // tab.
                KKStoreTabHostActivity.openTab(
                    liveWallpaperFeedView.context,
                    "LIVE_WALLPAPER",
                    0,
                    false
                )
            }

            else -> {
                // Every code other than 0, 1 and 2 lands here, so the target must then be a
                // VideoClipActivity.
                val videoClipActivity = target as VideoClipActivity
                videoClipActivity.onBackPressed()
            }
        }
    }
}
