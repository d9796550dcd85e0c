/*
 * Handles a tap on one calendar day cell. Without calendar permission it asks for that permission.
 * If the cell text is not a day number, it hands the tap to the calendar view. Otherwise it moves
 * the selected day. It reaches the calendar view through the adapter's owner, and it rebinds both
 * the old and the new day cells.
 */
package app.sidebar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.model.creative.launcher.Utilities;

import java.util.Date;

final class DateClickListener implements View.OnClickListener {
        final CalendarWidgetView.CalendarAdapter adapter;
        final String digits;

        DateClickListener(CalendarWidgetView.CalendarAdapter calendarAdapter, String str) {
            this.adapter = calendarAdapter;
            this.digits = str;
        }

        @Override
        public final void onClick(View view) {
            // The permission check comes first on Android 6.0 and later. After requesting code
            // 3002, the activity stores the calendar view in mPermissionReqBaseView.
            if (Utilities.ATLEAST_MARSHMALLOW && this.adapter.owner.activity.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                CalendarWidgetView calendar = this.adapter.owner;
                calendar.activity.requestPermissions(new String[]{
                        Manifest.permission.READ_CALENDAR
                }, 3002);
                calendar.activity.mPermissionReqBaseView = calendar;
            } else if (TextUtils.isEmpty(this.digits) || !TextUtils.isDigitsOnly(this.digits)) {
                adapter.owner.onClick(view);
            } else {
                // The old day is kept so its cell can be redrawn. Cells are found by the day's
                // string form, so day 7 looks up "7" in days.
                int ipre = adapter.owner.selectedDay;
                String str = this.digits;
                int selectedDay = Integer.parseInt(str);
                CalendarWidgetView calendar2 = adapter.owner;
                calendar2.selectedDay = selectedDay;
                // The date keeps today's month and year, takes the selected day of month and sets
                // the hour to 0. Minutes and seconds keep the current time.
                Date date = new Date();
                date.setDate(calendar2.selectedDay);
                date.setHours(0);
                adapter.notifyItemChanged(calendar2.days.indexOf("" + ipre));
                adapter.notifyItemChanged(calendar2.days.indexOf("" + str));
                calendar2.selectDate(date.getTime());
            }
        }
    }
