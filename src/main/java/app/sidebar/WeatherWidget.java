/*
 * Shows a weather card with the stored current conditions and six upcoming hourly slots.
 * loadWeather reads saved data through WidgetWeatherActivity's preferences and hands it to
 * bindWeather. bindWeather either fills the card or clears it and shows a placeholder. Hourly
 * slots come from a forecast callback's entries when one is given; otherwise they come from a
 * cached day curve built between the low and high temperatures, and that cache is cleared when the
 * unit or city changes. onMeasure forces the height to cellHeight and shrinks each text block in 2
 * px steps until it fits a fixed share of a reference height, then trims the panel padding to what
 * is left.
 */
package app.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.cleanup.BaseWidget;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.R;
import com.weather.widget.WeatherCallback;
import com.weather.widget.WeatherCallback.Forecast;
import com.weather.widget.WeatherDataLoader.WeatherData;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.WidgetWeatherActivity.WeatherListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public final class WeatherWidget extends BaseWidget implements WeatherListener {
    public static final int NO_VALUE;
    TextView cityName;
    TextView currentTemp;
    TextView highLowTemp;
    /**
     * The placeholder is shown only when there is no weather data, in place of the condition icon.
     */
    ImageView weatherIcon, placeholder;
    TextView description;
    ViewGroup contentPanel;
    ImageView sideIcon;

    /**
     * Height forced in onMeasure. It starts as the content's natural height from initViews and can
     * be replaced by setCellHeight.
     */
    private int cellHeight;
    /**
     * Unit of the cached hourly values; a change in the setting clears the cache.
     */
    boolean useCelsius;
    /**
     * Six slots, with index 0 showing the nearest hour, filled in view id order in initViews.
     */
    ArrayList<HourSlot> hourSlots;
    /**
     * Maps hour of day (0–23) to a synthesized temperature and is reused across binds until the
     * unit or city changes.
     */
    HashMap<Integer, Integer> hourlyTemps;
    int layoutRes;

    static {
        NO_VALUE = 0;
    }

    public WeatherWidget(Context context) {
        super(context);
        layoutRes = R.layout.weather_widget;
    }

    @Override
    public String getTitle() {
        return getResources().getString(R.string.title_weather);
    }

    @Override
    protected void initViews() {
        super.initViews();
        layoutRes = R.layout.weather_widget_landscape_x2;
        hourSlots = new ArrayList<HourSlot>();
        hourlyTemps = new HashMap<>();
        // The layout comes from the landscape resource set just above and is inflated into the
        // base class's content container.
        LayoutInflater.from(context).inflate(layoutRes, content, true);
        content.setStartColor(Color.WHITE);
        content.setEndColor(Color.WHITE);

        // UNSPECIFIED in both directions, so the natural layout height becomes the default
        // cellHeight.
        content.measure(0, 0);
        cellHeight = content.getMeasuredHeight();
        cityName = (TextView) findViewById(R.id.city_name);
        currentTemp = (TextView) findViewById(R.id.current_temperature);
        highLowTemp = (TextView) findViewById(R.id.high_low_temperature);
        description = (TextView) findViewById(R.id.description);
        weatherIcon = (ImageView) findViewById(R.id.weather_icon);
        contentPanel = (ViewGroup) findViewById(R.id.content_panel);
        sideIcon = (ImageView) findViewById(R.id.side_icon);
        placeholder = (ImageView) findViewById(R.id.place_holder);

        content.setOnClickListener(new WeatherClickListener(this));

        TextView time1 = (TextView) findViewById(R.id.time1);
        TextView temp1 = (TextView) findViewById(R.id.temperature1);
        ImageView icon1 = (ImageView) findViewById(R.id.weather_icon1);
        // The order of adding makes slot i show the i-th upcoming hour.
        hourSlots.add(new HourSlot(time1, icon1, temp1));

        TextView time2 = (TextView) findViewById(R.id.time2);
        TextView temp2 = (TextView) findViewById(R.id.temperature2);
        ImageView icon2 = (ImageView) findViewById(R.id.weather_icon2);
        hourSlots.add(new HourSlot(time2, icon2, temp2));

        TextView time3 = (TextView) findViewById(R.id.time3);
        TextView temp3 = (TextView) findViewById(R.id.temperature3);
        ImageView icon3 = (ImageView) findViewById(R.id.weather_icon3);
        hourSlots.add(new HourSlot(time3, icon3, temp3));

        TextView time4 = (TextView) findViewById(R.id.time4);
        TextView temp4 = (TextView) findViewById(R.id.temperature4);
        ImageView icon4 = (ImageView) findViewById(R.id.weather_icon4);
        hourSlots.add(new HourSlot(time4, icon4, temp4));

        TextView time5 = (TextView) findViewById(R.id.time5);
        TextView temp5 = (TextView) findViewById(R.id.temperature5);
        ImageView icon5 = (ImageView) findViewById(R.id.weather_icon5);
        hourSlots.add(new HourSlot(time5, icon5, temp5));

        TextView time6 = (TextView) findViewById(R.id.time6);
        TextView temp6 = (TextView) findViewById(R.id.temperature6);
        ImageView icon6 = (ImageView) findViewById(R.id.weather_icon6);
        hourSlots.add(new HourSlot(time6, icon6, temp6));

        // Binds whatever data is already stored, so the card is filled as soon as the views exist.
        loadWeather(null);
        titleView.setVisibility(GONE);
    }

    @Override
    public void loadWeather(WeatherData data) {
        // The argument is not read. Data is always re-read from the stored preferences, and null
        // is passed as the callback, so binds from here take the synthesized hourly path.
        final WeatherData finalData = WidgetWeatherActivity.loadWeatherData(WidgetWeatherActivity.getPreferences(getContext()), null);
        if (finalData != null) {
            // With data, binding is deferred by posting to the view's queue; without data, the
            // card is cleared at once on the calling thread.
            post(new Runnable() {
                @Override
                public void run() {
                    bindWeather(null, finalData);
                }
            });
        } else {
            bindWeather(null, null);
        }
    }

    public void setCellHeight(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public void bindWeather(WeatherCallback callback, WeatherData data) {
        // Slot labels start at the next whole hour. At 23:40 this is (23 + 1) % 24 = 0, so the
        // first slot reads 0:00.
        int hours = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24;

        if (data != null) {
            placeholder.setVisibility(GONE);
            findViewById(R.id.current_weather_panel).setVisibility(VISIBLE);
            findViewById(R.id.forecast_panel).setVisibility(VISIBLE);
            weatherIcon.setVisibility(VISIBLE);

            SharedPreferences weatherSettings = getContext().getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE);
            String unit = "\u00b0";
            // The unit setting defaults to F when unset. A change from the last bind clears the
            // cached values, which were in the other unit.
            if (weatherSettings.getString("unit", "F").equals("C")) {
                if (!useCelsius) {
                    hourlyTemps.clear();
                    useCelsius = true;
                }
                unit += "C";
            } else {
                if (useCelsius) {
                    hourlyTemps.clear();
                    useCelsius = false;
                }
                unit += "F";
            }
            // stripUnit drops the letter, so every slot label ends in just the degree sign.
            unit = stripUnit(unit);
            String cityNameText = data.getCityName();
            // Compared with the city text currently shown. A different city, including the first
            // bind after the no-data text, clears the cache.
            if (!TextUtils.equals(cityNameText, cityName.getText())) {
                hourlyTemps.clear();
            }

            cityName.setText(cityNameText);
            try {
                // Any exception while getting or applying the condition icon falls back to the
                // default drawable.
                weatherIcon.setImageResource(data.getIconRes());
            } catch (Exception e) {
                weatherIcon.setImageResource(R.drawable.default_weather);
            }

            // Letters are stripped from the shown values too: high 25°C and low 14°C read 25°/14°.
            currentTemp.setText(stripUnit(data.getCurrentTemp()));
            highLowTemp.setText(stripUnit(data.getHighTemp()) + "/" + stripUnit(data.getLowTemp()));

            if (description != null) {
                description.setText(data.getDescription());
            }

            // Whole or decimal degrees are read, rounded; text that is no number at all leaves 0.
            int lowT = 0;
            int highT = 0;
            try {
                String lowTStr = data.getLowTemp();
                String hiTStr = data.getHighTemp();
                // Low is parsed before high, so a failure on the high value keeps the parsed low
                // and leaves high at 0.
                lowT = Math.round(Float.parseFloat(lowTStr.replace("\u00b0C", "").replace("\u00b0F", "").trim()));
                highT = Math.round(Float.parseFloat(hiTStr.replace("\u00b0C", "").replace("\u00b0F", "").trim()));
            } catch (Exception e) {
            }
            // Seconds since the epoch, compared directly with each entry's time.
            long now = System.currentTimeMillis() / 1000;
            if (callback != null){
                ArrayList<Forecast> entries = callback.getEntries();
                // Finds the first entry later than now and fills the slots from it onward with
                // consecutive entries. With 10 entries of which 3 are past, entries 3 to 8 fill
                // slots 0 to 5. If no entry is in the future, the slots keep their earlier
                // contents.
                for (int hr = 0; hr < entries.size(); hr++) {
                    if (now < entries.get(hr).time) {
                        for (int i = 0; i < hourSlots.size(); i++) {
                            // When fewer entries are left than slots, the remaining slots keep
                            // whatever they showed before.
                            if (hr + i >= entries.size()) {
                                break;
                            }

                            Forecast forecast = entries.get(hr +i);

                            HourSlot hourSlot = hourSlots.get(i);
                            String label = forecast.label;
                            if (useCelsius) {
                                // Labels are converted only for Celsius, so they are treated as
                                // Fahrenheit values.
                                label = WidgetWeatherActivity.toCelsius(label);
                            }

                            hourSlot.tempView.setText(label +unit);
                            int iconRes = entries.get(hr +i).getIconRes();
                            // -1 marks an entry without its own icon; the current-condition icon
                            // is used instead.
                            if (iconRes == -1) {
                                iconRes = data.getIconRes();
                            }

                            hourSlot.iconView.setImageResource(iconRes);
                            // The time label counts up from the current clock hour, not from the
                            // entry's own time, wrapping from 23 to 0.
                            hourSlot.timeView.setText(hours + ":00");
                            hours++;
                            if (hours == 24) {
                                hours = 0;
                            }
                        }

                        // Only the first future entry starts the fill; later entries are not
                        // checked.
                        break;
                    }
                }
            } else {
                for (HourSlot slot : hourSlots) {
                    int hourOfDay = hours % 24;
                    // On a miss, the rise and fall hours are all written, so later slots usually
                    // hit the cache.
                    Integer temp = hourlyTemps.get(hourOfDay);
                    if (temp == null) {
                        int dt = highT - lowT;
                        // Peak and trough hours are written only when the requested hour is one of
                        // them. A later miss on those hours rebuilds the table with the same
                        // values.
                        if (hourOfDay == 14 || hourOfDay == 15) {
                            hourlyTemps.put(14, highT);
                            hourlyTemps.put(15, highT);
                        }

                        if (hourOfDay == 0 || hourOfDay == 1 || hourOfDay == 23) {
                            hourlyTemps.put(0, lowT);
                            hourlyTemps.put(1, lowT);
                            hourlyTemps.put(23, lowT);
                        }

                        // The rise spans 13 steps from the low at hour 1 to the high at hour 14;
                        // the fall spans 7 steps from hour 15 to hour 22. Example: low 10 and high
                        // 23 give a rise of 1.0 per hour and a fall of about 1.857.
                        float dtLowHigh = dt / 13f;
                        float dtHighLow = dt / 7f;

                        // The min and max clamps at 13 and 22 keep the ends inside the low..high
                        // range.
                        hourlyTemps.put(2, (int)Math.ceil(lowT + dtLowHigh * 1));
                        hourlyTemps.put(3, (int)Math.ceil(lowT + dtLowHigh * 2));
                        hourlyTemps.put(4, (int)Math.ceil(lowT + dtLowHigh * 3));
                        hourlyTemps.put(5, (int)Math.ceil(lowT + dtLowHigh * 4));
                        hourlyTemps.put(6, (int)Math.ceil(lowT + dtLowHigh * 5));
                        hourlyTemps.put(7, (int)Math.ceil(lowT + dtLowHigh * 6));
                        hourlyTemps.put(8, (int)Math.ceil(lowT + dtLowHigh * 7));
                        hourlyTemps.put(9, (int)Math.ceil(lowT + dtLowHigh * 9));
                        // With low 10 and high 23, the rise reads 11 to 17 for hours 2 to 8
                        // (rounded up), 19 at hour 9, then 20, 21, 22 and 23 for hours 10 to 13
                        // (rounded down).
                        hourlyTemps.put(10, (int)Math.floor(lowT + dtLowHigh * 10));
                        hourlyTemps.put(11, (int)Math.floor(lowT + dtLowHigh * 11));
                        hourlyTemps.put(12, (int)Math.floor(lowT + dtLowHigh * 12));
                        hourlyTemps.put(13, (int)Math.min(highT, Math.floor(lowT + dtLowHigh * 13)));

                        // Falling side with low 10 and high 23: 21, 19 and 17 for hours 16 to 18
                        // (rounded down), then 16, 14 and 12 for hours 19 to 21 (rounded up).
                        hourlyTemps.put(16, (int)Math.floor(highT - dtHighLow * 1));
                        hourlyTemps.put(17, (int)Math.floor(highT - dtHighLow * 2));
                        hourlyTemps.put(18, (int)Math.floor(highT - dtHighLow * 3));
                        hourlyTemps.put(19, (int)Math.ceil(highT - dtHighLow * 4));
                        hourlyTemps.put(20, (int)Math.ceil(highT - dtHighLow * 5));
                        hourlyTemps.put(21, (int)Math.ceil(highT - dtHighLow * 6));
                        hourlyTemps.put(22, (int)Math.max(lowT, Math.ceil(highT - dtHighLow * 7)));

                        // The requested hour is present now: the rise and fall cover hours 2 to 13
                        // and 16 to 22, and the blocks above add a requested peak or trough hour.
                        temp = hourlyTemps.get(hourOfDay);
                    }

                    slot.tempView.setText(temp +unit);
                    // Synthesized hours reuse the current-condition icon.
                    slot.iconView.setImageResource(data.getIconRes());
                    slot.timeView.setText(hours + ":00");
                    hours++;
                    if (hours == 24) {
                        hours = 0;
                    }
                }
            }
        } else {
            // No data: clears every text and icon and shows the placeholder instead of the
            // condition icon.
            cityName.setText(getResources().getString(R.string.no_weather_data));

            currentTemp.setText("");
            highLowTemp.setText("");
            if (description != null) {
                description.setText("");
            }

            for (HourSlot slot : hourSlots) {
                slot.tempView.setText("");
                slot.iconView.setImageDrawable(null);
                slot.timeView.setText("");
            }
            placeholder.setVisibility(VISIBLE);
            weatherIcon.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec's size whatever its mode; height is always cellHeight.
        int clockWidth = (int) MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(clockWidth, cellHeight);


        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
        lp.height = cellHeight;
        lp.width = clockWidth - getPaddingLeft() - getPaddingRight();

        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        int contentWidth = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
        int contentTop = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);

        content.measure(contentWidth, contentTop);

        ViewGroup.LayoutParams cellLayoutParams = content.getLayoutParams();
        ViewGroup.LayoutParams widgetLayoutParams = this.getLayoutParams();
        // Reference height for text fitting. Inside a CellLayout it is scaled to two cells of the
        // current span; for example, content of 900 px over 3 cells gives 900 / 3 × 2 = 600.
        int sz = cellLayoutParams.height;
        if (widgetLayoutParams instanceof CellLayout.LayoutParams) {
            sz /= ((CellLayout.LayoutParams) widgetLayoutParams).cellVSpan;
            sz *= 2;
        }

        // Starts at 14 sp and drops 2 px per pass until the city line is at most 12% of the
        // reference height. The same scheme follows for temperature (43 sp, 28.8%), high/low (13
        // sp, 11.5%) and the first hourly time (12 sp, 11%).
        cityName.setTextSize(14);

        int neededCityNameHeight;
        for (cityName.measure(0, 0), neededCityNameHeight = cityName.getMeasuredHeight(); 0.12d * sz < (double) neededCityNameHeight; cityName.measure(0, 0), neededCityNameHeight = cityName.getMeasuredHeight()) {
            // Truncating to int after subtracting keeps sizes on whole pixels.
            cityName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (cityName.getTextSize() - 2));
        }

        View panel = (View) sideIcon.getParent();
        // The side icon and its row are sized to the city line's height, the icon as a square.
        panel.measure(0, MeasureSpec.makeMeasureSpec(neededCityNameHeight, MeasureSpec.EXACTLY));

        sideIcon.measure(MeasureSpec.makeMeasureSpec(neededCityNameHeight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(neededCityNameHeight, MeasureSpec.EXACTLY));

        currentTemp.setTextSize(43);

        int neededCurrentTempHeight;
        for (currentTemp.measure(0, 0), neededCurrentTempHeight = currentTemp.getMeasuredHeight(); (double) 0.288d * sz < (double) neededCurrentTempHeight; currentTemp.measure(0, 0), neededCurrentTempHeight = currentTemp.getMeasuredHeight()) {
            currentTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (currentTemp.getTextSize() - 2));
        }

        // The icon's height from the content pass above stands in for its share of the vertical
        // budget.
        int neededCurrentIconWidth = weatherIcon.getMeasuredHeight();

        highLowTemp.setTextSize(13);

        int neededHighLowHeight;
        for (highLowTemp.measure(0, 0), neededHighLowHeight = highLowTemp.getMeasuredHeight(); (double) 0.115d * sz < (double) neededHighLowHeight; highLowTemp.measure(0, 0), neededHighLowHeight = highLowTemp.getMeasuredHeight()) {
            highLowTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (highLowTemp.getTextSize() - 2));
        }

        // The description copies the fitted high/low size instead of fitting itself.
        description.setTextSize(TypedValue.COMPLEX_UNIT_PX, highLowTemp.getTextSize());
        description.measure(0, 0);
        int neededDescriptionHeight = description.getMeasuredHeight();

        // Stays -1 when the first time label already fits at 12 sp; the other slots then keep
        // their layout text sizes.
        float targetTextSize = -1;
        int neededForeCastTextSize;
        if (hourSlots.size() > 0) {
            HourSlot first = hourSlots.get(0);
            first.timeView.setTextSize(12);
            first.timeView.measure(0, 0);
            neededForeCastTextSize = first.timeView.getMeasuredHeight();
            while ((double) 0.11d * sz < (double) neededForeCastTextSize) {
                first.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (first.timeView.getTextSize() - 2));
                first.timeView.measure(0, 0);
                neededForeCastTextSize = first.timeView.getMeasuredHeight();
                targetTextSize = first.timeView.getTextSize();
            }

            // The size found for the first slot's time is applied to every slot's time and
            // temperature, each measured at the first label's height.
            if (targetTextSize > 0) {
                for (HourSlot slot : hourSlots) {
                    slot.timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
                    slot.tempView.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
                    slot.timeView.measure(0, MeasureSpec.makeMeasureSpec(neededForeCastTextSize, MeasureSpec.EXACTLY));
                    slot.tempView.measure(0, MeasureSpec.makeMeasureSpec(neededForeCastTextSize, MeasureSpec.EXACTLY));
                    ViewGroup slotPanel = (ViewGroup) slot.timeView.getParent();
                    slotPanel.measure(0, 0);
                }
            }
        }

        // when the remaining height is smaller than the panel's vertical padding, split it into top and bottom padding
        if (contentPanel != null) {
            int topPadding = contentPanel.getPaddingTop();
            int bottomPadding = contentPanel.getPaddingBottom();
            // Example: a reference of 600 with heights 60, 170, 100, 60 and 60 leaves 150. Padding
            // of 80 + 80 = 160 exceeds it, so both become 75.
            int remain = sz - neededCityNameHeight - neededCurrentTempHeight - neededCurrentIconWidth - neededHighLowHeight - neededDescriptionHeight;
            if (remain < topPadding + bottomPadding) {
                contentPanel.setPadding(contentPanel.getPaddingLeft(), remain / 2, contentPanel.getPaddingRight(), remain / 2);
            }
        }
    }

    /**
     * Holder for one hourly column's time, icon and temperature views.
     */
    public static final class HourSlot {
        public TextView timeView;
        public ImageView iconView;
        public TextView tempView;

        HourSlot(TextView timeView, ImageView iconView, TextView tempView) {
            this.timeView = timeView;
            this.iconView = iconView;
            this.tempView = tempView;
        }
    }

    /**
     * Removes every uppercase C and F anywhere in the string, not just a suffix; null or empty
     * input is returned as is. Example: 21°C becomes 21°.
     */
    private static String stripUnit(String temperature) {
        String val = temperature;
        if (!TextUtils.isEmpty(val)) {
            val = val.replace("C", "").replace("F", "");
        }
        return val;
    }
}
