/*
 * Checks strict positivity, reading the value as a double in mode 0 and as a long in any other
 * mode, so zero fails in both modes. createExtractors_3 returns re_2.a() unchanged.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import yads.mq0;
import yads.re_2;
import yads.rq0;

public final class PositiveNumberValidator implements rq0, ValueValidator {


  @Override
  public boolean isValid(Object value) {
    switch (mode) {
      case 0: {
        double doubleValue = (double) value;
        return 0 < doubleValue;
      }
      default: {
        long longValue = (long)value;
        return longValue > 0;
      }
    }
  }

  @Override
  public mq0[] createExtractors_3(){
    return re_2.a();
  }

  public final int mode;

  public PositiveNumberValidator(int mode) {
    this.mode = mode;
  }

}
