/*
 * Supplies a new plain Object on each call, so no two results are equal.
 */
package app.style;

import kotlin.jvm.functions.Function0;

public final class DefaultFactory implements Function0 {
   @Override
   public final Object invoke() {
      return new Object();
   }
}
