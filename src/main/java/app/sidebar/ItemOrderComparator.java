/*
 * Orders CalendarWidgetView.DayInfo items by ascending time. Any other object type throws
 * ClassCastException.
 */
package app.sidebar;

import java.util.Comparator;

public final class ItemOrderComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            return Long.compare(((CalendarWidgetView.DayInfo) obj).time, ((CalendarWidgetView.DayInfo) obj2).time);
        }
    }
