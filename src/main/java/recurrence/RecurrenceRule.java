/*
 * Parses an RRULE into FREQ, INTERVAL, COUNT, UNTIL, week start, BYDAY pairs and numeric BY lists,
 * then expands it in the local fields of the event's zone. chain stacks LongSetIterators on
 * Periods, which yields one set per FREQ period; expanders grow each set, Limits drops filtered
 * instances and non-dates, and BYSETPOS selects last. expand reads the sets in order until end,
 * COUNT, stop or MAX_PERIODS. Periods and Limits each reuse one LongSet, so a set holds only until
 * the next nextSet call.
 */
package recurrence;

import com.taboola.android.utils.PackedDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import calendars.CalendarSystem;
import weekdays.Weekday;

/**
 * A parsed RFC 5545 RRULE, and expand(), which turns an event's rule into its occurrence times.
 * Supported: FREQ (SECONDLY to YEARLY), INTERVAL, COUNT, UNTIL, WKST, BYMONTH, BYWEEKNO,
 * BYYEARDAY, BYMONTHDAY, BYDAY, BYSECOND (with SECONDLY) and BYSETPOS. BYDAY positions count
 * within the month (MONTHLY, or YEARLY with BYMONTH); other uses of them, BYHOUR and BYMINUTE
 * throw IllegalArgumentException.
 */
public final class RecurrenceRule {
    /**
     * Names must match the RRULE keys, as the parser looks them up with valueOf; BYDAY lives in
     * weekdayNums, not in parts.
     */
    public enum RulePart { BYSECOND, BYMINUTE, BYHOUR, BYDAY, BYMONTHDAY, BYYEARDAY, BYWEEKNO, BYMONTH, BYSETPOS }

    private enum Freq { SECONDLY, MINUTELY, HOURLY, DAILY, WEEKLY, MONTHLY, YEARLY }

    /**
     * pos 0 means no position, as in MO; -1FR gives -1 and +2TU gives 2.
     */
    public static final class WeekdayNum {
        public final int pos;
        public final Weekday weekday;

        WeekdayNum(int pos, Weekday weekday) {
            this.pos = pos;
            this.weekday = weekday;
        }
    }

    /**
     * Caps the periods one expand call draws, so it ends even when no occurrence reaches end or
     * COUNT.
     */
    private static final int MAX_PERIODS = 100_000;

    /**
     * '+' is stripped, so negatives keep their sign; a repeated key replaces the earlier list.
     */
    private final Map<RulePart, List<Integer>> parts = new EnumMap<>(RulePart.class);
    private final List<WeekdayNum> weekdayNums = new ArrayList<>();
    private Freq freq;
    private int interval = 1;
    /**
     * 0, or any negative value, means no COUNT limit, since expand only checks it when above 0.
     */
    private int count;
    private String until;
    private Weekday weekStart = Weekday.MO;

    public RecurrenceRule(String rrule) {
        // Each item is split at its first '='; names and values are uppercased, an item without
        // '=' gets an empty value, and unknown names not starting with BY are ignored.
        for (String item : rrule.replaceFirst("^RRULE:", "").split(";")) {
            String[] pair = item.split("=", 2);
            String name = pair[0].trim().toUpperCase();
            String value = pair.length > 1 ? pair[1].trim().toUpperCase() : "";
            if (name.equals("FREQ")) {
                freq = Freq.valueOf(value);
            } else if (name.equals("INTERVAL")) {
                interval = Integer.parseInt(value);
            } else if (name.equals("COUNT")) {
                count = Integer.parseInt(value);
            } else if (name.equals("UNTIL")) {
                until = value;
            } else if (name.equals("WKST")) {
                weekStart = Weekday.valueOf(value);
            } else if (name.equals("BYDAY")) {
                for (String day : value.split(",")) {
                    // The last two characters are the weekday and anything before them the
                    // position: -1FR gives split 2 and position -1, MO gives split 0 and position
                    // 0; an item under two characters makes substring throw.
                    int split = day.length() - 2;
                    weekdayNums.add(new WeekdayNum(split == 0 ? 0 : Integer.parseInt(day.substring(0, split).replace("+", "")),
                            Weekday.valueOf(day.substring(split))));
                }
            } else if (name.startsWith("BY")) {
                List<Integer> values = new ArrayList<>();
                for (String number : value.split(",")) {
                    values.add(Integer.parseInt(number.replace("+", "")));
                }
                // A BY name outside RulePart makes valueOf throw.
                parts.put(RulePart.valueOf(name), values);
            }
        }
        // Other parts are only checked when chain builds the expansion.
        if (freq == null || interval < 1) {
            throw new IllegalArgumentException("FREQ missing or INTERVAL below 1: " + rrule);
        }
    }

    public List<WeekdayNum> getWeekdayNums() {
        return weekdayNums;
    }

    /**
     * BYDAY is judged by weekdayNums because the parser never puts it in parts.
     */
    public boolean hasPart(RulePart part) {
        return part == RulePart.BYDAY ? !weekdayNums.isEmpty() : parts.containsKey(part);
    }

    public List<Integer> getPart(RulePart part) {
        return parts.get(part);
    }

    /**
     * Start times (millis) of the occurrences of an event with this RRULE and the given DTSTART
     * that begin in [from, to), in order. Date and time fields follow timeZone, the event's zone.
     */
    public static long[] expand(String rrule, long dtStart, TimeZone timeZone, long from, long to) {
        RecurrenceRule rule = new RecurrenceRule(rrule);
        Calendar local = new GregorianCalendar(timeZone);
        long start = pack(local, dtStart);
        // UNTIL is inclusive, so one millisecond is added: an occurrence exactly at UNTIL still
        // passes the millis >= end test.
        long end = Math.min(to, rule.until == null ? Long.MAX_VALUE : rule.untilMillis(timeZone) + 1);
        CalendarSystem calendar = new CalendarSystem(rule.weekStart.ordinal());
        // stop is end plus seven local days; the loop ends after the first period whose base
        // instance passes it.
        long stop = calendar.addDays(pack(local, end), 7);
        Periods periods = rule.new Periods(calendar, start);
        LongSetIterator chain = rule.chain(periods, calendar, start);
        List<Long> found = new ArrayList<>();
        int counted = 0;
        try {
            while (periods.index < MAX_PERIODS) {
                LongSet set = chain.nextSet();
                while (set.hasNext()) {
                    long instance = set.next();
                    // The first period can expand to times before DTSTART, e.g.
                    // MONTHLY;BYMONTHDAY=1 from the 15th yields the 1st; such instances are
                    // skipped and not counted.
                    if (instance < start) {
                        continue;
                    }
                    long millis = toMillis(local, instance);
                    // Returning at the first instance at or past end relies on ascending order;
                    // with COUNT=3 the fourth instance returns before being counted.
                    if (millis >= end || (rule.count > 0 && counted == rule.count)) {
                        return toArray(found);
                    }
                    // Counted before the from test, so COUNT runs from DTSTART: with COUNT=5 and
                    // from after the third occurrence, only the fourth and fifth are returned.
                    counted++;
                    if (millis >= from) {
                        found.add(millis);
                    }
                }
                if (periods.last > stop) {
                    break;
                }
            }
        } catch (IllegalStateException noMoreSets) {
            // RecurrenceSetIterator gives up after a long run of sets without a chosen position
        }
        return toArray(found);
    }

    /** The expansion chain for this rule on top of the per-period instances. */
    private LongSetIterator chain(Periods periods, CalendarSystem calendar, long start) {
        List<LongFilter> filters = new ArrayList<>();
        LongSetIterator chain = periods;
        boolean byDay = hasPart(RulePart.BYDAY);
        boolean byMonth = hasPart(RulePart.BYMONTH);
        // BYWEEKNO and BYYEARDAY expand only with YEARLY, and BYYEARDAY only without BYWEEKNO;
        // otherwise they become filters applied in Limits.
        if (hasPart(RulePart.BYWEEKNO) && freq == Freq.YEARLY) {
            chain = !byMonth ? new ByWeekNoYearIterator(this, chain, calendar, start)
                    : byDay ? new ByWeekNoWeekdayIterator(this, chain, calendar, start)
                    : new ByWeekNoIterator(this, chain, calendar, start);
        } else if (hasPart(RulePart.BYWEEKNO)) {
            filters.add(new WeekNoFilter(this, calendar));
        }
        if (hasPart(RulePart.BYYEARDAY) && freq == Freq.YEARLY && !hasPart(RulePart.BYWEEKNO)) {
            chain = new ByYearDayIterator(this, chain, calendar, start);
        } else if (hasPart(RulePart.BYYEARDAY)) {
            filters.add(new YearDayFilter(this, calendar));
        }
        if (byMonth && !periods.expandsMonths) {
            filters.add(instance -> !getPart(RulePart.BYMONTH).contains(PackedDateTime.month(instance)));
        }
        if (hasPart(RulePart.BYMONTHDAY) && !periods.expandsMonthDays) {
            filters.add(instance -> {
                int day = PackedDateTime.day(instance);
                int last = calendar.getDaysPerMonth(PackedDateTime.year(instance), PackedDateTime.month(instance));
                // day - last - 1 is the day's position from the month end: in a 30-day month the
                // 30th is -1, so BYMONTHDAY=-1 keeps it.
                return !getPart(RulePart.BYMONTHDAY).contains(day) && !getPart(RulePart.BYMONTHDAY).contains(day - last - 1);
            });
        }
        if (byDay && (freq == Freq.WEEKLY || freq == Freq.YEARLY && hasPart(RulePart.BYWEEKNO))) {
            chain = byMonth ? new BitmaskMonthIterator(this, chain, calendar, start) : new BitmaskIterator(this, chain, calendar, start);
        } else if (byDay && periods.expandsMonths && !periods.expandsMonthDays && chain == periods) {
            for (WeekdayNum day : weekdayNums) {
                if (day.pos != 0 && !byMonth && freq == Freq.YEARLY) {
                    throw new IllegalArgumentException("BYDAY positions in the year are not supported");
                }
            }
            chain = new ByWeekdayIterator(this, chain, calendar, start);
        } else if (byDay) {
            EnumSet<Weekday> days = EnumSet.noneOf(Weekday.class);
            for (WeekdayNum day : weekdayNums) {
                if (day.pos != 0) {
                    throw new IllegalArgumentException("BYDAY position not supported here: " + freq);
                }
                days.add(day.weekday);
            }
            filters.add(new ExcludedDayFilter(calendar, days));
        }
        if (hasPart(RulePart.BYSECOND)) {
            if (freq != Freq.SECONDLY) {
                throw new IllegalArgumentException("BYSECOND only with FREQ=SECONDLY");
            }
            filters.add(new BySecondFilter(this));
        }
        // These throw while the chain is built, before any occurrence is produced.
        if (hasPart(RulePart.BYHOUR) || hasPart(RulePart.BYMINUTE)) {
            throw new IllegalArgumentException("BYHOUR and BYMINUTE are not supported");
        }
        chain = new Limits(chain, calendar, filters);
        return hasPart(RulePart.BYSETPOS) ? new RecurrenceSetIterator(this, chain, start) : chain;
    }

    /** True when instance is a real date, not a month 0 or past-the-month-end sentinel. */
    static boolean isDate(CalendarSystem calendar, long instance) {
        // Checks month and day against the calendar's month length, so Feb 30 fails.
        int month = PackedDateTime.month(instance);
        int day = PackedDateTime.day(instance);
        return month >= 1 && month <= 12 && day >= 1 && day <= calendar.getDaysPerMonth(PackedDateTime.year(instance), month);
    }

    private long untilMillis(TimeZone timeZone) {
        boolean utc = until.endsWith("Z");
        Calendar time = new GregorianCalendar(utc ? TimeZone.getTimeZone("UTC") : timeZone);
        // A date-only UNTIL is widened to 23:59:59 of its day; index 8 is the T, so the time
        // starts at index 9.
        String text = until.length() >= 15 ? until : until.substring(0, 8) + "T235959";
        time.clear();
        time.set(Integer.parseInt(text.substring(0, 4)), Integer.parseInt(text.substring(4, 6)) - 1,
                Integer.parseInt(text.substring(6, 8)), Integer.parseInt(text.substring(9, 11)),
                Integer.parseInt(text.substring(11, 13)), Integer.parseInt(text.substring(13, 15)));
        return time.getTimeInMillis();
    }

    private static long pack(Calendar local, long millis) {
        local.setTimeInMillis(millis);
        return PackedDateTime.pack(local.get(Calendar.YEAR), local.get(Calendar.MONTH) + 1, local.get(Calendar.DAY_OF_MONTH),
                local.get(Calendar.HOUR_OF_DAY), local.get(Calendar.MINUTE), local.get(Calendar.SECOND));
    }

    private static long toMillis(Calendar local, long instance) {
        // Cleared first so no field of the previous use leaks in; the lenient GregorianCalendar
        // resolves local times that a DST change skips or repeats.
        local.clear();
        local.set(PackedDateTime.year(instance), PackedDateTime.month(instance) - 1, PackedDateTime.day(instance), PackedDateTime.hour(instance), PackedDateTime.minute(instance), PackedDateTime.second(instance));
        return local.getTimeInMillis();
    }

    private static long[] toArray(List<Long> values) {
        long[] array = new long[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }

    /**
     * The chain's source: one set per FREQ period (start moved by index * INTERVAL), holding the
     * period's instance, or for MONTHLY and YEARLY the BYMONTH months and BYMONTHDAY days of it
     * that the later parts do not expand themselves. Its dates may be no real dates (Feb 30).
     */
    private final class Periods extends LongSetIterator {
        private final CalendarSystem calendar;
        private final long start;
        private final LongSet set = new LongSet();
        /**
         * True when sets are already month-based (MONTHLY, or YEARLY expanded here with BYMONTH,
         * BYDAY or BYMONTHDAY); chain then skips the BYMONTH filter.
         */
        final boolean expandsMonths;
        final boolean expandsMonthDays;
        int index;
        long last;

        Periods(CalendarSystem calendar, long start) {
            super(null);
            this.calendar = calendar;
            this.start = start;
            // YEARLY is expanded here unless BYYEARDAY, or BYWEEKNO without BYMONTH, leaves it to
            // its own expander.
            boolean expandsYear = freq == Freq.YEARLY && !hasPart(RulePart.BYYEARDAY)
                    && (hasPart(RulePart.BYMONTH) || !hasPart(RulePart.BYWEEKNO));
            expandsMonths = freq == Freq.MONTHLY || expandsYear && (hasPart(RulePart.BYMONTH)
                    || hasPart(RulePart.BYDAY) || hasPart(RulePart.BYMONTHDAY));
            expandsMonthDays = hasPart(RulePart.BYMONTHDAY) && (freq == Freq.MONTHLY || expandsYear)
                    && !hasPart(RulePart.BYWEEKNO);
        }

        @Override
        LongSet nextSet() {
            set.clear();
            // Uses the index before the increment, as a long: index 3 with INTERVAL 2 gives step
            // 6; period 0 is DTSTART itself.
            long step = (long) index++ * interval;
            int year = PackedDateTime.year(start);
            if (freq == Freq.YEARLY) {
                last = PackedDateTime.withYear(year + (int) step, start);
            } else if (freq == Freq.MONTHLY) {
                // Zero-based months from the start year: a November start plus step 3 gives 10 + 3
                // = 13, so year + 1 and month 2; the start's day is kept, so a 31st can give a
                // non-date that is dropped later.
                int month = PackedDateTime.month(start) - 1 + (int) step;
                last = PackedDateTime.withYear(year + month / 12, PackedDateTime.withMonthDay(start, month % 12 + 1, PackedDateTime.day(start)));
            } else if (freq.ordinal() >= Freq.DAILY.ordinal()) {
                last = calendar.addDays(start, (int) (freq == Freq.WEEKLY ? step * 7 : step));
            } else {
                // Sub-daily steps are added in local clock seconds from the start's midnight:
                // HOURLY from 23:30:00 with step 1 gives 88200 s, so one day plus 1800 s, which is
                // 00:30:00 the next day.
                long seconds = PackedDateTime.hour(start) * 3600L + PackedDateTime.minute(start) * 60 + PackedDateTime.second(start)
                        + step * (freq == Freq.HOURLY ? 3600 : freq == Freq.MINUTELY ? 60 : 1);
                long day = calendar.addDays(start, (int) (seconds / 86400));
                seconds %= 86400;
                last = PackedDateTime.pack(PackedDateTime.year(day), PackedDateTime.month(day), PackedDateTime.day(day), (int) (seconds / 3600), (int) (seconds / 60 % 60), (int) (seconds % 60));
            }
            List<Integer> months = hasPart(RulePart.BYMONTH) ? getPart(RulePart.BYMONTH) : null;
            for (int month = 1; month <= 12; month++) {
                long instance = PackedDateTime.withMonthDay(last, month, PackedDateTime.day(last));
                // Without month expansion, or for MONTHLY, the period's own instance is used, and
                // setting month to 12 makes this the only pass.
                if (!expandsMonths || freq == Freq.MONTHLY) {
                    instance = last;
                    month = 12;
                } else if (months != null && !months.contains(month)) {
                    continue;
                }
                if (!expandsMonthDays) {
                    set.add(instance);
                    continue;
                }
                int days = calendar.getDaysPerMonth(PackedDateTime.year(instance), PackedDateTime.month(instance));
                for (int day : getPart(RulePart.BYMONTHDAY)) {
                    // -1 in a 30-day month gives 30; days still outside 1..days, such as 31 in
                    // that month or 0, are skipped.
                    day = day < 0 ? day + days + 1 : day;
                    if (day >= 1 && day <= days) {
                        set.add(PackedDateTime.withDay(day, instance));
                    }
                }
            }
            return set;
        }
    }

    /** Drops the instances that are no real date or that a limiting rule part rejects. */
    private static final class Limits extends LongSetIterator {
        private final CalendarSystem calendar;
        private final List<LongFilter> filters;
        private final LongSet set = new LongSet();

        Limits(LongSetIterator parent, CalendarSystem calendar, List<LongFilter> filters) {
            super(parent);
            this.calendar = calendar;
            this.filters = filters;
        }

        @Override
        LongSet nextSet() {
            set.clear();
            LongSet source = parent.nextSet();
            next:
            while (source.hasNext()) {
                long instance = source.next();
                for (LongFilter filter : filters) {
                    if (filter.matches(instance)) {
                        continue next;
                    }
                }
                // The date check follows the filters, so filters may see non-dates such as Feb 30.
                if (isDate(calendar, instance)) {
                    set.add(instance);
                }
            }
            return set;
        }
    }
}
