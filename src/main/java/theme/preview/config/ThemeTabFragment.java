package theme.preview.config;

import com.welrovan.theme.store.RippleView;

import calendars.CalendarSystem;
import functions.BinaryFunction;

/**
 * Second number of RuleFilter.Matcher.MONTH: the week of the month counted back from the month's
 * end, so the last seven days give -1 and the seven before them -2.
 */
public final class ThemeTabFragment implements BinaryFunction<Long, CalendarSystem, Integer>, RippleView.OnRippleListener {
    @Override
    public Integer compute(Long v, CalendarSystem calendar) {
        int day = com.taboola.android.utils.PackedDateTime.day(v);
        // Java division rounds toward zero. In a 30-day month, days 30 and 24 give 0/7 and -6/7,
        // both 0, so the result is -1. Day 23 gives -7/7 - 1 = -2.
        return (day - calendar.getDaysPerMonth(com.taboola.android.utils.PackedDateTime.year(v), com.taboola.android.utils.PackedDateTime.month(v))) / 7 - 1;
    }

    /** The theme tab's Categories tab: a tap opens the store's theme list with its categories. */
    @Override
    public void onRipple(RippleView view) {
        com.welrovan.theme.store.ThemeTabActivity.start(view.getContext());
    }
}
