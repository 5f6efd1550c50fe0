/*
 * Accepts a list only when it holds at least one element. join writes the prefix, then first, the
 * separator and second, so join(3, 4, "x=", ",") gives "x=3,4".
 */
package app.validation;

import com.yandex.div.internal.parser.ListValidator;

import java.util.List;

public final class ListNotEmptyValidator implements ListValidator {

  public static String join(int first, int second, String prefix, String separator){
    StringBuilder sb = new StringBuilder(prefix);
    sb.append(first);
    sb.append(separator);
    sb.append(second);
    return sb.toString();
  }

  @Override
  public boolean isValid(List value) {
      if (!(value.size() >= 1))
        return false;
      return true;
  }
}
