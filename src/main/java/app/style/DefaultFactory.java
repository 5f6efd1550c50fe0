package app.style;

import io.NoArgFunction;

public final class DefaultFactory implements NoArgFunction {
   @Override
   public final Object invoke() {
      return new Object();
   }
}
