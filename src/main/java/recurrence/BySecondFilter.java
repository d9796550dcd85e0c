/*
 * Filters packed date-times by second: the rule's BYSECOND values are read once at construction,
 * and matches returns true when the value's second is not among them.
 */
package recurrence;

import com.taboola.android.utils.PackedDateTime;

import app.io.NetworkUtils;

final class BySecondFilter implements LongFilter {
  private final int[] bySecondValues;

  public BySecondFilter(RecurrenceRule rule) {
    bySecondValues = NetworkUtils.toIntArray(rule.getPart(RecurrenceRule.RulePart.BYSECOND));
  }

  @Override
  public final boolean matches(long value) {
    int[] bySecondValues = this.bySecondValues;
    int second = PackedDateTime.second(value);
    return (NetworkUtils.indexOf(second, bySecondValues) < 0);
  }
}
