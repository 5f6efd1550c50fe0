/*
 * Accepts only non-negative longs, so 0 passes and -1 fails. concat puts page first and then
 * dryRun's string form.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

public final class NonNegativeValidator implements ValueValidator {

  public static String concat(Object dryRun, String page) { return new StringBuilder(page).append(dryRun).toString(); }

  @Override
  public boolean isValid(Object value) {
      long n  = (long)value;
      if (n >= 0)
        return true;
      return false;
    
  }
}
