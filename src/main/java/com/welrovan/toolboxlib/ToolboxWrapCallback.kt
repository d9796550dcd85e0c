package com.welrovan.toolboxlib

import android.app.Activity
import android.view.View

/** Implemented by the Application: adds its own live tiles to the toolbox and sees back presses first. */
interface ToolboxWrapCallback {
    /** Appends TYPE_VIEW items after the default app-manager items. */
    fun addToolboxView(activity: Activity, items: ArrayList<ToolboxActivity.ToolboxItem>)

    /** @return true when the back press is consumed by the tile's view. */
    fun onBackPressed(activity: Activity, view: View?): Boolean
}
