/*
 * Decides whether dark styling applies, then renders a ContentLambda built on the stored
 * RenderState. A non-null Boolean read from GradientDecoderKt.emptyVariables decides first.
 * Without one, the night bits of the system Configuration decide. The result goes to
 * ThemeProviderKt.provide through the same variable map that was read, together with the wrapped
 * content.
 */
package app.style;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;

import midenex.ui.ContentLambda;

import io.Function2Type;

import o0.ThemeProviderKt;
import o0.VariableMap;

import sn.UnitValue;

import compose.lambdas.ComposableLambdas;

public final class DarkThemeLambda implements Function2Type {
   public final RenderState state;

   public DarkThemeLambda(RenderState state) {
      this.state = state;
   }

   public final Object invoke(Object composerArg, Object flagsArg) {
      Composer composer = (Composer)composerArg;
      int flags = (Integer)flagsArg;
      boolean dark = false;
      // The second argument is false only when the two low bits of flags are 10 in binary, as for
      // flags 2 or 6.
      if (composer.s(flags & 1, (flags & 3) != 2)) {
         VariableMap darkThemeLocal = GradientDecoderKt.emptyVariables;
         Boolean override = (Boolean) composer.m(darkThemeLocal);
         if (override == null) {
            composer.J(448590434);
            // no explicit value: follow the system night mode
            if ((((Configuration) composer.m(androidx.compose.ui.platform.d_2.a_5)).uiMode & 48) == 32) {
               dark = true;
            }

            composer.F();
         } else {
            composer.J(448589256);
            composer.F();
            dark = override;
         }

         ThemeProviderKt.provide(darkThemeLocal.provides(dark), ComposableLambdas.composableLambda(-293173715, new ContentLambda(this.state), composer), composer, 56);
      } else {
         composer.E();
      }

      return UnitValue.INSTANCE;
   }
}
