/*
 * Maps the checked radio button to a colour on the fragment's themeUtil: transparent, half-white,
 * white, or the theme colour. It then re-applies the theme config.
 */
package theme.preview.config

import android.graphics.Color
import android.widget.RadioGroup
import com.model.creative.launcher.R

class ButtonCheckListener(private val owner: ThemePreviewConfigFragment):RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        when (checkedId) {
            R.id.none -> {
                owner.themeUtil.setColor(Color.TRANSPARENT)
            }
            R.id.ring -> {
                // 半透明白色
                owner.themeUtil.setColor(0x88FFFFFF.toInt())
            }
            R.id.white -> {
                owner.themeUtil.setColor(Color.WHITE)
            }
            R.id.theme -> {
                owner.themeUtil.useThemeColor()
            }
            else -> return
        }
        // Unknown ids return early, so updateThemeConfig runs only after a colour was set.
        owner.updateThemeConfig()
    }
}
