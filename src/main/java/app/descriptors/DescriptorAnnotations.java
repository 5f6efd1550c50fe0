/*
 * Computes annotation arguments for the owner's declaration: a one-entry map from the VALUE name
 * to a constant, or y_2.b when no constant is produced.
 */
package app.descriptors;

import he.JavaValues;

import java.util.Map;

import app.util.functions.FunctionUtils;
import app.util.functions.y_2;

import io.NoArgFunction;

import sn.FloatPair;

public final class DescriptorAnnotations implements NoArgFunction {

   public final DescriptorOwner owner;


   public DescriptorAnnotations(DescriptorOwner owner) {
      this.owner = owner;
   }

   @Override
   public final Object invoke() {
      op.Declaration declaration = this.owner.declaration;
      // Only two declaration kinds yield a constant: ep.j_2 through its c() result and op.i_2
      // through JavaValues.toValue; any other kind leaves value null.
      boolean isJavaAnnotation = declaration instanceof ep.j_2;
      Map map = null;
      cq.b_2 value;
      if(isJavaAnnotation) {
         Object factory = ConstantFactory.INSTANCE;
         value = ConstantFactory.create(((ep.j_2) declaration).c());
      } else if(declaration instanceof op.i_2) {
         Object factory = ConstantFactory.INSTANCE;
         value = ConstantFactory.create(JavaValues.toValue(declaration));
      } else {
         value = null;
      }

      if(value != null) {
         xp.f_2 name = AnnotationNames.VALUE;
         map = FunctionUtils.toMap(new FloatPair(name, value));
      }

      // map is null exactly when value is null, so the fallback covers other declaration kinds and
      // null results from the factory.
      if(map == null) {
         return y_2.b;
      }
      return map;
   }
}
