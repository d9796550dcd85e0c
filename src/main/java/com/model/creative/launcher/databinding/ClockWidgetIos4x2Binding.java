/*
 * Holds the views of one inflated four-clock widget layout, each looked up once by id in the
 * private constructor, which only bind calls. The views come in four sets numbered 1 to 4: a
 * container, a dial, hour, minute and second hand images, and an offset label. The same number
 * ties together the views of one clock, and the fields are final, so a binding always points at
 * the views of the root it was made from.
 */
package com.model.creative.launcher.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.R;

/** The views of layout clock_widget_ios_4x2: four dials with their hands and offset labels. */
public final class ClockWidgetIos4x2Binding {
    public final View iosClockParent;
    public final View iosClockContainer1, iosClockContainer2, iosClockContainer3, iosClockContainer4;
    public final ImageView clockDial1, clockDial2, clockDial3, clockDial4;
    public final ImageView clockHour1, clockHour2, clockHour3, clockHour4;
    public final ImageView clockMinute1, clockMinute2, clockMinute3, clockMinute4;
    public final ImageView clockSecond1, clockSecond2, clockSecond3, clockSecond4;
    public final TextView iosClockOffsetTv1, iosClockOffsetTv2, iosClockOffsetTv3, iosClockOffsetTv4;

    /**
     * Each lookup searches the whole tree under root, so root must be the inflated layout itself;
     * an id missing from that tree leaves its field null.
     */
    private ClockWidgetIos4x2Binding(View root) {
        iosClockParent = root.findViewById(R.id.ios_clock_parent);
        iosClockContainer1 = root.findViewById(R.id.ios_clock_container1);
        iosClockContainer2 = root.findViewById(R.id.ios_clock_container2);
        iosClockContainer3 = root.findViewById(R.id.ios_clock_container3);
        iosClockContainer4 = root.findViewById(R.id.ios_clock_container4);
        clockDial1 = root.findViewById(R.id.clock_dial1);
        clockDial2 = root.findViewById(R.id.clock_dial2);
        clockDial3 = root.findViewById(R.id.clock_dial3);
        clockDial4 = root.findViewById(R.id.clock_dial4);
        clockHour1 = root.findViewById(R.id.clock_hour1);
        clockHour2 = root.findViewById(R.id.clock_hour2);
        clockHour3 = root.findViewById(R.id.clock_hour3);
        clockHour4 = root.findViewById(R.id.clock_hour4);
        clockMinute1 = root.findViewById(R.id.clock_minute1);
        clockMinute2 = root.findViewById(R.id.clock_minute2);
        clockMinute3 = root.findViewById(R.id.clock_minute3);
        clockMinute4 = root.findViewById(R.id.clock_minute4);
        clockSecond1 = root.findViewById(R.id.clock_second1);
        clockSecond2 = root.findViewById(R.id.clock_second2);
        clockSecond3 = root.findViewById(R.id.clock_second3);
        clockSecond4 = root.findViewById(R.id.clock_second4);
        iosClockOffsetTv1 = root.findViewById(R.id.ios_clock_offset_tv1);
        iosClockOffsetTv2 = root.findViewById(R.id.ios_clock_offset_tv2);
        iosClockOffsetTv3 = root.findViewById(R.id.ios_clock_offset_tv3);
        iosClockOffsetTv4 = root.findViewById(R.id.ios_clock_offset_tv4);
    }

    /**
     * Each call makes a new binding and nothing is cached, so binding the same root twice repeats
     * all the lookups.
     */
    public static ClockWidgetIos4x2Binding bind(View root) {
        return new ClockWidgetIos4x2Binding(root);
    }
}
