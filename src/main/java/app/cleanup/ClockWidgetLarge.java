/*
 * Shows a large digital clock widget with a two-digit hour and minute, the weekday and date in
 * English, and the battery level. initViews builds the views, a Handler and a ClockTimeTask, and
 * each redraw posts that task, which reads the clock and fills in all the time and date text.
 * Attaching to the window, becoming VISIBLE and each time tick post the task, while detaching or
 * going GONE unregisters from ticks and removes pending posts. Battery updates are received
 * between attach and detach and written straight into the battery text.
 */
package app.cleanup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.R;
import com.model.creative.launcher.blur.BlurDrawable;
import com.model.creative.launcher.blur.BlurWallpaperProvider;
import com.model.creative.launcher.util.BatteryObserved;
import com.model.creative.widget.clock.ClockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import timetick.TimeTickRegistry;

public final class ClockWidgetLarge extends BaseWidget implements BatteryObserved.BatteryObserver,
        TimeTickRegistry.TimeTickListener
{
    private View container;
    private TextView batteryView;
    private TextView weekdayView;
    private TextView dateView;
    private TextView hourView;
    private TextView minuteView;
    private TextView footerView;

    public ClockWidgetLarge(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.gowidget_label_4_4);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LayoutInflater.from(activity).inflate(R.layout.gowidget_digitalclock_large, content);
        container = findViewById(R.id.clock);
        batteryView = findViewById(R.id.hour12);
        dateView = findViewById(R.id.lowerLineOfDate);
        weekdayView = findViewById(R.id.upperLineOfDate);
        hourView = findViewById(R.id.hour_tens);
        minuteView = findViewById(R.id.minute_tens);
        footerView = findViewById(R.id.footer);
        Typeface webyfont = Typeface.createFromAsset(activity.getAssets(), "fonts/Debby.otf");
        weekdayView.setTypeface(webyfont);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Aileron-Bold.ttf");
        hourView.setTypeface(font);
        minuteView.setTypeface(font);
        footerView.setTypeface(font);
        // 0x66FFFFFF is white at alpha 0x66, which is 102 of 255 or about 40 percent opaque.
        hourView.setTextColor(0x66FFFFFF);
        minuteView.setTextColor(0x66FFFFFF);
        footerView.setTextColor(0x66FFFFFF);

        BlurWallpaperProvider bwp = activity.mBlurWallpaperProvider;
        float radius = getResources().getDimensionPixelSize(R.dimen.dynamic_grid_cell_border_thickness);
        blurDrawable = new BlurDrawable(bwp, radius, 3);
        content.setBackgroundResource(R.drawable.flipclock_2x2);
        // Created without a Looper argument, the Handler binds to the thread that runs initViews,
        // so the task later runs on that thread and can touch the views.
        timeUpdater = new ClockTimeTask();
        handler = new Handler();

        // clockIntent may be null, and then a tap does nothing; a launch that throws is swallowed
        // silently.
        clockIntent = ClockView.getClockIntent(activity);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clockIntent != null) {
                    try {
                        getContext().startActivity(clockIntent);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    public void onRelease() {
    }

    private ClockTimeTask timeUpdater;
    private Handler handler;
    private Intent clockIntent;

    @Override
    protected void onAttachedToWindow() {
        // The null check covers an attach before initViews has created the handler and task.
        // Posting here paints the time at once rather than at the next tick.
        if (null != handler && null != timeUpdater) {
            handler.post(timeUpdater);
        }
        TimeTickRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
    }

    @Override
    public void onBatteryChange(int level, int scale) {
        // The level is written as given and scale is unused, so level 57 shows "57%".
        batteryView.setText(level + "%");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ticks stop and queued posts are dropped, so no task is left to update a detached widget.
        TimeTickRegistry.unregister(this);
        if (null != handler && null != timeUpdater) {
            handler.removeCallbacks(timeUpdater);
        }
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        CellLayout.LayoutParams clp = (CellLayout.LayoutParams) getLayoutParams();
        // Integer division comes first. A content height of 600 over a vertical span of 4 gives
        // 150, and times 2 that is 300. A width of 800 over a horizontal span of 4 gives 200, and
        // times 4 that is 800. A span of zero would throw ArithmeticException.
        int height = lp.height / clp.cellVSpan * 2;
        int width = lp.width / clp.cellHSpan * 4;
        int size = Math.min(width, height);
        this.container.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    public void onTimeChange() {
        if (null != timeUpdater && null != handler) {
            handler.post(timeUpdater);
        }
    }

    @Override
    public void onTimeTick() {
        onTimeChange();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // Only VISIBLE and GONE are handled; INVISIBLE leaves the tick registration and any queued
        // task as they are.
        if (View.VISIBLE == visibility) {
            if (null != timeUpdater && null != handler) {
                handler.post(timeUpdater);
                TimeTickRegistry.register(getContext(), this);
            }
        } else if (View.GONE == visibility) {
            if (null != timeUpdater && null != handler) {
                TimeTickRegistry.unregister(this);
                handler.removeCallbacks(timeUpdater);
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }

    final class ClockTimeTask implements Runnable {

        @Override
        public void run() {
            Calendar c = Calendar.getInstance();
            int minutes = c.get(Calendar.MINUTE);
            // In 12-hour mode Calendar.HOUR yields 0 at noon and midnight, which is shown as 12;
            // in 24-hour mode midnight stays 0.
            int hour = 12;
            if (android.text.format.DateFormat.is24HourFormat(getContext())) {
                hour = c.get(Calendar.HOUR_OF_DAY);
            } else {
                hour = c.get(Calendar.HOUR);
                if (hour == 0) {
                    hour = 12;
                }
            }
            // The tens and units digits are joined onto an empty string so each value is
            // zero-padded: hour 9 gives "09" and minute 5 gives "05".
            hourView.setText("" + hour / 10 + hour % 10);
            minuteView.setText("" + minutes / 10 + minutes % 10);
            updateDate(ClockWidgetLarge.this);
        }
    }

    static void updateDate(ClockWidgetLarge digitalClock) {
        Date now = new Date(System.currentTimeMillis());
        // Locale.ENGLISH keeps the names in English whatever the device language. "EEEE" is the
        // full weekday name, and "MMMM dd" is the full month name with a two-digit day, so day 3
        // shows as "03".
        String date = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
        digitalClock.weekdayView.setText(date);

        date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH).format(now);
        digitalClock.dateView.setText(date);
    }
}
