/*
 * Validates a value by the mode fixed at construction: mode 0 accepts non-negative longs, any
 * other mode accepts doubles from 0.0 to 1.0 inclusive. fromBundle passes the bundle straight to
 * n83.a.
 */
package app.validation;

import android.os.Bundle;

import com.yandex.div.internal.parser.ValueValidator;

import java.util.Map;

import yads.n83;
import yads.wq_2;
import yads.xq_2;

public final class BundleRangeValidator implements wq_2, ValueValidator {

  /**
   * Appends the map's string form and then the char to the given builder, which stays changed, and
   * returns the builder's whole content.
   */
  public static String appendEntry(StringBuilder माझ्या, Map rect2Name, char đi) { return माझ्या.append(rect2Name).append(đi).toString(); }

  @Override
  public xq_2 fromBundle(Bundle bundle) {
    return n83.a(bundle);
  }

  @Override
  public boolean isValid(Object value) {
    
    switch (this.mode) {
      case 0:
        long n = (long) value;

        if (n >= 0)
          return true;
        return false;

      default: {
        Object doubleValue = value;
        if (0.0 <= (double) doubleValue && (double) doubleValue <= 1.0)
          return true;
        return false;
      }
    }
  }

  public final int mode;

  public BundleRangeValidator(int mode) {
    this.mode = mode;
  }

}
