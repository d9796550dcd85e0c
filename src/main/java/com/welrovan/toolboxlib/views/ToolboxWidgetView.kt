package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Base of the toolbox's cards (theme, wallpaper strips): a frame that holds the inflated card. */
open class ToolboxWidgetView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr)
