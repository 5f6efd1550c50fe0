/*
 * Validates a value by the mode fixed at construction: mode 0 needs a non-negative long, and any
 * other mode needs a double in the closed range 0.0 to 1.0. The md0 method a() returns whatever
 * od0.a() gives and passes its reflection exceptions through.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import yads.md0;
import yads.od0;

public final class MixedRangeValidator implements md0, ValueValidator {


  @Override
  public boolean isValid(Object value) {
    switch (mode) {
	  case 0: {
        long longValue = (long)value;
        return longValue >= 0;
      }
      default: {
			double doubleValue = (double)value;
			return (0.0 <= doubleValue) && (doubleValue <= 1.0);
      }
    }
  }

  @Override
  public Constructor a() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException{
    return od0.a();
  }

  public final int mode;

  public MixedRangeValidator(int mode) {
    this.mode = mode;
  }

}
