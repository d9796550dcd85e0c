/*
 * Shows a dark card with four analog clock faces, each set to a fixed GMT offset and labelled with
 * its hour difference from the device's zone. ClockUpdater computes the hand angles and is always
 * posted through the main-thread handler. ClockTick reposts it every second while running is true,
 * and the time-tick registry triggers extra refreshes. Attaching, detaching and window visibility
 * start and stop both sources together, and onMeasure sizes the four faces and spreads them across
 * the width. Views are reachable only after bindClockViews has created the binding on the main
 * thread; until then, each update and layout step that needs them is skipped.
 */
package app.sidebar;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.cleanup.BaseWidget;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.databinding.ClockWidgetIos4x2Binding;
import com.model.creative.widget.clock.ClockView;

import java.util.Calendar;
import java.util.TimeZone;

import timetick.TimeTickRegistry;
import timetick.TimeTickRegistry.TimeTickListener;

public final class ClockWidget extends BaseWidget implements TimeTickListener, View.OnClickListener {
    /**
     * Refreshes all four faces. In this code it is only ever posted to handler, never run
     * directly, so hand rotation happens on the main thread.
     */
    final Runnable updateTask;
    /**
     * Created lazily in bindClockViews and null until a main-thread call; each use checks for
     * null.
     */
    ClockWidgetIos4x2Binding binding;
    /**
     * Six dp converted to pixels, used as the gap unit when sizing the faces in onMeasure.
     */
    private int padding;
    /**
     * Created on the first attach and reused afterwards; it is posted on the view's own queue,
     * unlike updateTask, which goes through handler.
     */
    private Runnable tickTask;
    final Handler handler;
    /**
     * Gates ClockTick: it posts updates and reschedules itself only while this is true, and stop
     * clears it and also removes the pending tick.
     */
    public boolean running;
    /**
     * When positive, replaces the measured height in onMeasure; zero or negative keeps the natural
     * height.
     */
    int fixedHeight;
    /**
     * May be null; onClick then does nothing.
     */
    private final Intent clockIntent;

    public ClockWidget(Context context) {
        super(context);
        updateTask = new ClockUpdater();
        running = false;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        // Inflates into the base class's content container, which onMeasure later sizes exactly.
        LayoutInflater.from(this.context).inflate(R.layout.clock_widget_ios_4x2, content, true);
        content.setStartColor(0xff1c1c1d);
        content.setEndColor(0xff1c1c1d);
        padding = Utilities.pxFromDp(6, getResources().getDisplayMetrics());
        // Main-looper handler, so updates posted from any thread touch the views on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        clockIntent = ClockView.getClockIntent(context);
        setOnClickListener(this);
        titleView.setVisibility(GONE);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_clock_world);
    }

    @Override
    public void onRefresh() {

    }

    public void stop() {
        running = false;
        this.removeCallbacks(tickTask);
    }

    public void start() {
        running = true;
        // Removing first keeps repeated start calls from running two one-second chains at once,
        // which would double the update rate.
        this.removeCallbacks(tickTask);
        this.post(tickTask);
    }

    @Override
    public void bindClockViews() {
        super.bindClockViews();
        // The binding is only created on the main thread; a call from another thread leaves it
        // null and skips the drawables until a later main-thread call.
        if (binding == null && Looper.myLooper() == Looper.getMainLooper()) {
            binding = ClockWidgetIos4x2Binding.bind(this.findViewById(R.id.hodinyIOS));
        }

        if (binding != null) {
            // Faces 1 and 3 share one dial and hand set; faces 2 and 4 share the other.
            binding.clockDial1.setImageResource(R.drawable.clock_ios_dial1_insterm);
            binding.clockDial3.setImageResource(R.drawable.clock_ios_dial1_insterm);
            binding.clockHour1.setImageResource(R.drawable.clock_ios_h_insterm);
            binding.clockHour3.setImageResource(R.drawable.clock_ios_h_insterm);
            binding.clockMinute1.setImageResource(R.drawable.clock_ios_m_insterm);
            binding.clockMinute3.setImageResource(R.drawable.clock_ios_m_insterm);
            binding.clockSecond1.setImageResource(R.drawable.clock_ios_s_insterm);
            binding.clockSecond3.setImageResource(R.drawable.clock_ios_s_insterm);

            binding.clockDial2.setImageResource(R.drawable.clock_ios_dial2_insterm);
            binding.clockDial4.setImageResource(R.drawable.clock_ios_dial2_insterm);
            binding.clockHour2.setImageResource(R.drawable.clock_ios_h_insterm_fl);
            binding.clockHour4.setImageResource(R.drawable.clock_ios_h_insterm_fl);
            binding.clockMinute2.setImageResource(R.drawable.clock_ios_m_insterm_fl);
            binding.clockMinute4.setImageResource(R.drawable.clock_ios_m_insterm_fl);
            binding.clockSecond2.setImageResource(R.drawable.clock_ios_s_insterm_fl);
            binding.clockSecond4.setImageResource(R.drawable.clock_ios_s_insterm_fl);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // Draws the current time at once instead of waiting up to a second for the first tick.
        if (this.handler != null) {
            Runnable runnable = this.updateTask;
            if (runnable != null) {
                this.handler.post(runnable);
            }
        }
        TimeTickRegistry.register(getContext(), this);
        // One tick task per widget, so later attaches reuse it and start() can remove its earlier
        // posting.
        if (tickTask == null) {
            tickTask = new ClockTick(this);
        }
        start();
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View view) {
        if (clockIntent != null) {
            // Any failure to launch, such as no activity handling the intent, is swallowed so a
            // tap never throws out of the click handler.
            try {
                this.getContext().startActivity(this.clockIntent);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters from time ticks and drops any pending update and tick, so no posted
        // callbacks reach the detached view.
        TimeTickRegistry.unregister(this);
        if (this.handler != null) {
            Runnable runnable = this.updateTask;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
            }
        }
        if (tickTask != null) {
            this.removeCallbacks(tickTask);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is UNSPECIFIED, so the widget takes its content's natural height
        // unless fixedHeight overrides it.
        super.onMeasure(widthMeasureSpec, 0);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        if (fixedHeight > 0) {
            height = fixedHeight;
        }
        setMeasuredDimension(width, height);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.height = height;
        // Content spans the width inside this view's horizontal padding and the full chosen
        // height.
        lp.width = width - getPaddingLeft() - getPaddingRight();

        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int contentWidth = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int contentTop = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        content.measure(contentWidth, contentTop);

        if (binding != null) {
            ViewGroup.LayoutParams containerLp = content.getLayoutParams();
            int cellHeight = containerLp.height;
            int clockWidth = containerLp.width;

            // smallSize is the face size: half the shorter side, less three padding gaps. Example:
            // width 1000, height 480 and padding 18 give (480 - 54) / 2 = 213.
            int smallSize = Math.min(cellHeight, clockWidth);
            smallSize -= padding * 3;
            smallSize /= 2;

            ViewGroup.LayoutParams params = binding.iosClockParent.getLayoutParams();
            params.width = clockWidth;
            params.height = cellHeight;
            binding.iosClockParent.measure(
                    MeasureSpec.makeMeasureSpec(clockWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));

            // Horizontal space left after four faces, split into five gaps: (1000 - 4 × 213) / 5 =
            // 29.
            int horizontalPadding = (clockWidth - smallSize * 4) / 5;
            int bottomPadding = binding.iosClockContainer1.getPaddingBottom();

            // The outer containers get the full gap on their outside edge, and the inner edges
            // pair up so each neighbour gap is about one gap wide. With 29, the pairs 7 + 21, 14 +
            // 14 and 21 + 7 each give 28, the shortfall coming from integer division. Top padding
            // is the gap too; bottom padding is kept.
            binding.iosClockContainer1.setPadding(horizontalPadding, horizontalPadding, horizontalPadding / 4, bottomPadding);
            binding.iosClockContainer2.setPadding(horizontalPadding / 4 * 3, horizontalPadding, horizontalPadding / 2, bottomPadding);
            binding.iosClockContainer3.setPadding(horizontalPadding / 2, horizontalPadding, horizontalPadding / 4 * 3, bottomPadding);
            binding.iosClockContainer4.setPadding(horizontalPadding / 4, horizontalPadding, horizontalPadding, bottomPadding);
        }
    }

    @Override
    public void onTimeChange() {
        // Removing before posting collapses several time events into a single pending refresh.
        if (this.handler != null) {
            Runnable runnable = this.updateTask;
            if (runnable != null) {
                this.handler.removeCallbacks(runnable);
                this.handler.post(runnable);
            }
        }
    }

    @Override
    public void onTimeTick() {
        // Each tick is handled like onTimeChange: one refresh of all faces.
        onTimeChange();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        Handler h = this.handler;
        Runnable r = this.updateTask;
        // Only VISIBLE and GONE are handled; INVISIBLE leaves the tick chain and registration as
        // they were.
        if (visibility == VISIBLE) {
            if (r != null && h != null) {
                h.post(r);
                // When the window shows again, re-registers, refreshes at once and resumes the
                // one-second tick.
                TimeTickRegistry.register(getContext(), this);
                if (tickTask != null) {
                    this.post(tickTask);
                }
            }
        } else if (GONE == visibility) {
            if (r != null && h != null) {
                // On GONE, both refresh sources stop, matching onDetachedFromWindow.
                TimeTickRegistry.unregister(this);
                h.removeCallbacks(r);
                if (tickTask != null) {
                    this.removeCallbacks(tickTask);
                }
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    final class ClockUpdater implements Runnable {
        /**
         * Set at the start of each run, so all four faces share one instant and one device offset.
         */
        long now, hourOffset;

        /**
         * Sets the three hand angles and the offset label for one face; an empty tz uses the
         * device zone and shows a zero offset.
         */
        private void rotateHands(String tz, ImageView clockHour, ImageView clockMinute, ImageView clockSecond, TextView clockOffset) {
            int hour, minute, second;
            long additionalDiff = 0;
            if (TextUtils.isEmpty(tz)) {
                // HOUR is on the 12-hour dial, 0 to 11.
                hour = Calendar.getInstance().get(Calendar.HOUR);
                minute = Calendar.getInstance().get(Calendar.MINUTE);
                second = Calendar.getInstance().get(Calendar.SECOND);
            } else {
                TimeZone timeZone = TimeZone.getTimeZone(tz);
                Calendar cal = Calendar.getInstance(timeZone);
                hour = cal.get(Calendar.HOUR);
                minute = cal.get(Calendar.MINUTE);
                second = cal.get(Calendar.SECOND);
                // Whole hours only: integer division drops fractions, so an offset of +5:30 counts
                // as 5.
                long toHours = timeZone.getOffset(now) / (60 * 60 * 1000);
                // Difference from the device zone. With the device at GMT+2, the GMT+9 face gets 7
                // and the GMT-7:00 face gets -9.
                additionalDiff = toHours - hourOffset;
            }

            // Hour hand: 30° per hour, plus half a degree per minute, plus 1/120° per second. At
            // 3:30:00 that is 90 + 15 + 0 = 105°.
            clockHour.setRotation(hour * 360 / 12f + minute * 360 / 720f + second / 120f);
            // Minute hand: 6° per minute plus 0.1° per second. The second hand moves 6° per second
            // with no sweep in between.
            clockMinute.setRotation(minute * 6 + second / 10f);
            clockSecond.setRotation(second * 6);
            // Only positive differences get a plus sign; negatives carry their own minus, and zero
            // shows as 0Hour.
            clockOffset.setText((additionalDiff > 0 ? "+" : "") + additionalDiff + "Hour");
        }

        @Override
        public final void run() {
            now = System.currentTimeMillis();
            // Device zone offset in whole hours at the same instant as now, truncated the same way
            // as each face's offset.
            hourOffset = Calendar.getInstance().getTimeZone().getOffset(now) / (60 * 60 * 1000);

            ClockWidgetIos4x2Binding b = binding;
            if (b != null) {
                // Each face gets a fixed zone, in the order the faces are bound.
                rotateHands("GMT-7:00", b.clockHour1, b.clockMinute1, b.clockSecond1, b.iosClockOffsetTv1);
                rotateHands("GMT+9:00", b.clockHour2, b.clockMinute2, b.clockSecond2, b.iosClockOffsetTv2);
                rotateHands("GMT+10:00", b.clockHour3, b.clockMinute3, b.clockSecond3, b.iosClockOffsetTv3);
                rotateHands("GMT+2:00", b.clockHour4, b.clockMinute4, b.clockSecond4, b.iosClockOffsetTv4);
            }
        }
    }
}
