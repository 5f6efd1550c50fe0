/*
 * Supplies, each time it is invoked, a one-entry map from the deprecated annotation name to a
 * value holding the text "Deprecated in Java"; one shared INSTANCE serves every caller.
 */
package app.descriptors;

import cq.z_2;

import app.util.functions.FunctionUtils;

import io.NoArgFunction;

import sn.FloatPair;

public final class DeprecatedAnnotationProvider implements NoArgFunction {

   public static final DeprecatedAnnotationProvider INSTANCE = new DeprecatedAnnotationProvider();


   @Override
   public final Object invoke() {
      po.k_2[] properties = DecodeResult.PROPERTIES;
      return FunctionUtils.toMap(new FloatPair(AnnotationNames.DEPRECATED, new z_2("Deprecated in Java")));
   }
}
