/*
 * Produces a value chosen by kind on each call: kind 0 yields null, and every other kind yields a
 * new LongValue holding 0.
 */
package app.style;

import io.NoArgFunction;

import o0.VariableMap;

import u2.LongValue;

public final class IndexedFactory implements NoArgFunction {
   public final int kind;

   public IndexedFactory(int kind) {
      this.kind = kind;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            VariableMap variables = GradientDecoderKt.localVariables;
            return null;
         default:
            return new LongValue(0L);
      }
   }
}
