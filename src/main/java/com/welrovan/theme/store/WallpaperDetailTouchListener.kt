package com.welrovan.theme.store

import android.os.Message
import android.view.MotionEvent
import android.view.View

/**
 * Forwards touches on the preview list to the pager as a fake drag and posts message 1000 to the
 * activity handler.
 */
class WallpaperDetailTouchListener(private val activity: WallpaperDetailPagerActivity) : View.OnTouchListener {
    private var downX = 0f
    private var downY = 0f

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        // A fake drag is started on the first touch and ends when the finger lifts. beginFakeDrag
        // is not called again while one is in progress.
        if (!activity.binding.viewPager.isFakeDragging) {
            activity.binding.viewPager.beginFakeDrag()
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                if (activity.binding.viewPager.isFakeDragging) activity.binding.viewPager.endFakeDrag()
                downX = 0f
                downY = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event.x - downX
                val y = event.y - downY
                val distance = Math.sqrt((x * x + y * y).toDouble())
                // A square root is never negative, so this check always passes.
                if (distance >= 0) {
                    val isLeftMost = !activity.binding.previewList.canScrollHorizontally(-1)
                    val isRightMost = !activity.binding.previewList.canScrollHorizontally(1)
                    // Posting needs horizontal movement that the list can follow: it is not yet at
                    // the end the finger moves it towards.
                    if (x.toDouble() != 0.0 && (if (x > 0) !isLeftMost else !isRightMost)) {
                        val msg = Message.obtain(activity.handler)
                        msg.what = 1000
                        msg.obj = 1
                        // Dropping the pending 1000 message first leaves at most one queued, 100
                        // ms after the latest qualifying move.
                        activity.handler.removeMessages(1000)
                        activity.handler.sendMessageDelayed(msg, 100L)
                    }
                }
            }
        }
        // Returning false lets the list still handle the touch itself.
        return false
    }
}
