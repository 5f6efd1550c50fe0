/*
 * Validates non-negative longs and maps a SegmentEntry to its timestamp, turning the unset marker
 * into 0. For example, -9223372036854775807 becomes 0 and 1500 stays 1500.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import mapping.BundleMapper;
import segment.SegmentEntry;

public final class TimestampMapper implements ValueValidator, BundleMapper {
  @Override
  public boolean isValid(Object t) {
    long n = (long)t;
    return n>=0;
}

  @Override
  public Object apply(Object visibilityChangedEvent) {
    long newVisible = ((SegmentEntry) visibilityChangedEvent).timestamp;

    // Long.MIN_VALUE + 1 marks an unset time.
    if (newVisible == -9223372036854775807L)
      return 0L;
    return newVisible;
  }
}
