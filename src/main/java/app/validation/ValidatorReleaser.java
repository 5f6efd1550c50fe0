/*
 * Mode 0 accepts doubles from 0.0 to 1.0 inclusive, and any other mode accepts only longs above
 * zero. release delegates to rk0._lambda$static$0, and the class keeps no other state.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import yads.rk0;

public final class ValidatorReleaser implements rk0, ValueValidator {

  @Override
  public boolean isValid(Object value) {
    switch(mode) {
      case 0 : {
        double doubleValue = (double)value;
        return 0.0 <= doubleValue && doubleValue <= 1.0;
      }
      default: {
      long longValue = (long)value;
      return longValue>0;
      } 
    }
  }

  @Override
  public void release() {
	rk0._lambda$static$0();
  }

  public final int mode;

  public ValidatorReleaser(int mode) {
    this.mode = mode;
  }
}
