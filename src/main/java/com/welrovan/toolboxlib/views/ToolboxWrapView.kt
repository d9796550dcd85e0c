package com.welrovan.toolboxlib.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A toolbox grid cell's holder for a host-supplied live view (TYPE_VIEW). */
class ToolboxWrapView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
