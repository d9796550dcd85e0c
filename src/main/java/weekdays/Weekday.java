package weekdays;

/**
 * The BYDAY weekdays of a recurrence rule. The ordinal is the day-of-week index used throughout
 * the recurrence package: SU is 0, as in Calendar.DAY_OF_WEEK - 1.
 */
public enum Weekday {
    /**
     * The declaration order fixes the ordinals, so reordering these changes every day index.
     */
    SU, MO, TU, WE, TH, FR, SA
}
