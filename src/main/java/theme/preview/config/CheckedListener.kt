/*
 * Applies a shape when a shape button becomes checked, then makes that button the only checked
 * one. The tag must be a ShapeItem. A non-empty shapeKey sets the shape from
 * PackedDateTime.iconShapeForKey. An empty one clears the shape and applies matchBean when
 * present.
 */
package theme.preview.config

import android.widget.CompoundButton

class CheckedListener(private val itemAdapter: ThemePreviewConfigFragment.ShapePageAdapter,
                      private val owner: ThemePreviewConfigFragment,
                      private val index: Int,
                      private val offset: Int):CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            val item = buttonView!!.tag as ThemePreviewConfigFragment.ShapeItem
            if (item.shapeKey.isNotEmpty()) {
                val iconShapeMode = com.taboola.android.utils.PackedDateTime.iconShapeForKey(item.shapeKey)
                owner.themeUtil.setIconShape(iconShapeMode)
            } else {
                owner.themeUtil.setIconShape(null)
                if (item.matchBean != null) {
                    owner.themeUtil.setMatchBean(item.matchBean!!)
                }
            }
            owner.setControlsEnabled(item.shapeKey)

            owner.updateThemeConfig()
            // For example, index 2 with offset 8 stores 10.
            owner.selectedIndex = index + offset
            if (owner.selectedButton != null) {
                // Unchecking the previous button re-enters this listener with isChecked false,
                // which returns without effect.
                owner.selectedButton!!.isChecked = false
            }
            owner.selectedButton = buttonView
        }
    }
}
