/*
 * Wraps an e0_2 type with its provider, adding only a toString of "{Transient} : " followed by the
 * wrapped type.
 */
package app.types;

import f4.AbstractTypeWrapper;

import oq.e0_2;

public final class TransientType extends AbstractTypeWrapper {

   public TransientType(e0_2 type, TypeProvider provider) {
      super(type, provider);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("{Transient} : ");
      builder.append(this.getType());
      return builder.toString();
   }
}
