/*
 * Shows a small digital clock widget with a two-digit hour and minute, the weekday and date in
 * English, and the battery level. initViews inflates the layout into content and creates a Handler
 * and a SmallClockTimeTask; each redraw posts that task, which reads the clock and fills in the
 * time and date text. Window attach, becoming VISIBLE and each time tick post the task. Detach or
 * GONE unregisters from ticks and removes pending posts, and battery updates are received only
 * between attach and detach.
 */
package app.cleanup;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

public  final class  ClockWidgetSmall extends BaseWidget implements BatteryObserved.BatteryObserver,
        TimeTickRegistry.TimeTickListener
{
    private View container;
    private TextView batteryView;
    private TextView weekdayView;
    private TextView dateView;
    private TextView hourView;
    private TextView minuteView;

    public ClockWidgetSmall(Context context) {
        super(context);
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.gowidget_label_2_1);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LayoutInflater.from(activity).inflate(R.layout.gowidget_digitalclock_small, content);
        container = findViewById(R.id.clock);
        batteryView = findViewById(R.id.hour12);
        dateView = findViewById(R.id.lowerLineOfDate);
        weekdayView = findViewById(R.id.upperLineOfDate);
        hourView = findViewById(R.id.hour_tens);
        minuteView = findViewById(R.id.minute_tens);
        Typeface webyfont = Typeface.createFromAsset(activity.getAssets(), "fonts/Debby.otf");
        weekdayView.setTypeface(webyfont);
        Typeface font = Typeface.createFromAsset(activity.getAssets(), "fonts/Aileron-Bold.ttf");
        hourView.setTypeface(font);
        minuteView.setTypeface(font);
        // 0x66FFFFFF is white at alpha 0x66, about 40 percent opaque.
        hourView.setTextColor(0x66FFFFFF);
        minuteView.setTextColor(0x66FFFFFF);

        BlurWallpaperProvider bwp = activity.mBlurWallpaperProvider;
        float radius = getResources().getDimensionPixelSize(R.dimen.dynamic_grid_cell_border_thickness);
        blurDrawable = new BlurDrawable(bwp, radius, 3);
        content.setBackgroundResource(R.drawable.flipclock_2x1);
        timeUpdater = new SmallClockTimeTask();
        // Created without a Looper argument, the Handler binds to the thread that runs initViews,
        // which is where the task then runs.
        handler = new Handler();
        clockIntent = ClockView.getClockIntent(activity);
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no clock activity found, a tap does nothing; a launch that throws is
                // ignored.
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

    private SmallClockTimeTask timeUpdater;
    private Handler handler;
    private Intent clockIntent;

    @Override
    protected void onAttachedToWindow() {
        // The null check covers an attach before initViews has run. Posting here draws the time at
        // once rather than at the next tick.
        if (null != handler && null != timeUpdater) {
            handler.post(timeUpdater);
        }
        TimeTickRegistry.register(getContext(), this);
        super.onAttachedToWindow();
        BatteryObserved.getBatteryObserved(getContext()).addListener(this);
    }

    @Override
    public void onBatteryChange(int level, int scale) {
        // scale is unused, so level 80 is shown as "80%".
        batteryView.setText(level + "%");
    }

    @Override
    protected void onDetachedFromWindow() {
        TimeTickRegistry.unregister(this);
        if (null != handler && null != timeUpdater) {
            handler.removeCallbacks(timeUpdater);
        }
        super.onDetachedFromWindow();
        BatteryObserved.getBatteryObserved(getContext()).removeListener(this);
    }

    @Override
    public void onTimeChange() {
        // Posting instead of writing the views here keeps every redraw on the handler's thread.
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
        // Only VISIBLE and GONE are handled; INVISIBLE keeps the tick registration and any queued
        // task.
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

    final class SmallClockTimeTask implements Runnable {

        @Override
        public void run() {
            Calendar c = Calendar.getInstance();
            int minutes = c.get(Calendar.MINUTE);
            int hour = 12;
            if (android.text.format.DateFormat.is24HourFormat(getContext())) {
                hour = c.get(Calendar.HOUR_OF_DAY);
            } else {
                // In 12-hour mode Calendar.HOUR is 0 at noon and midnight, which is shown as 12;
                // in 24-hour mode midnight shows as 00.
                hour = c.get(Calendar.HOUR);
                if (hour == 0) {
                    hour = 12;
                }
            }
            // The tens and units digits are joined as text to pad to two digits: hour 7 becomes
            // "07" and minute 4 becomes "04".
            hourView.setText("" + hour / 10 + hour % 10);
            minuteView.setText("" + minutes / 10 + minutes % 10);
            updateDate(ClockWidgetSmall.this);
        }
    }

    static void updateDate(ClockWidgetSmall digitalClock) {
        Date now = new Date(System.currentTimeMillis());
        // Both formats use Locale.ENGLISH, so names stay in English. "EEEE" gives the full
        // weekday, and "MMMM dd" gives the full month name and a two-digit day.
        String date = new SimpleDateFormat("EEEE", Locale.ENGLISH).format(now);
        digitalClock.weekdayView.setText(date);

        date = new SimpleDateFormat("MMMM dd", Locale.ENGLISH).format(now);
        digitalClock.dateView.setText(date);
    }
}
