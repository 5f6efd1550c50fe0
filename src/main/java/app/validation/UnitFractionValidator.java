/*
 * Accepts doubles from 0.0 to 1.0 inclusive, so 0.5 passes and 1.01 fails. The static helpers
 * build a prefix-value-suffix builder and pass five ints to Logger.log in argument order.
 */
package app.validation;

import com.yandex.div.internal.parser.ValueValidator;

import logging.Logger;

public final class UnitFractionValidator implements ValueValidator {

  public static StringBuilder builderOf(long value, String prefix, String suffix){
    return new StringBuilder(prefix).append(value).append(suffix);
  }

public static void logEach(int first,int second,int third,int fourth,int fifth){
  Logger.log(first);
  Logger.log(second);
  Logger.log(third);
  Logger.log(fourth);
  Logger.log(fifth);
}
  @Override
  public boolean isValid(Object value) {
    double n = (double)value;

    if(n>=0.0 && n <= 1.0)
      return true;
    return false;    
  }
}
