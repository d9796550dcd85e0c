package app.sidebar;

import java.util.Comparator;

/**
 * Orders DayInfo entries by ascending time.
 */
public final class ItemOrderComparator implements Comparator {
        @Override
        public final int compare(Object obj, Object obj2) {
            // The long difference is cast to int, so gaps beyond the int range can flip the sign.
            return (int) (((CalendarWidgetView.DayInfo) obj).time - ((CalendarWidgetView.DayInfo) obj2).time);
        }
    }
