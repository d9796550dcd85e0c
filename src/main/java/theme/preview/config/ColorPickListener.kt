/*
 * Sets the picked colour on the fragment's themeUtil, then re-applies the theme config.
 */
package theme.preview.config

import com.liveeffectlib.ui.ColorPickerDialog

class ColorPickListener(private val owner: ThemePreviewConfigFragment):ColorPickerDialog.OnColorPickedListener {

    override fun onColorPicked(color: Int) {
        owner.themeUtil.setColor(color)
        owner.updateThemeConfig()
    }
}
