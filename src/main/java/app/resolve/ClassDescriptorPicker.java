/*
 * Acts as a two-argument step that keeps the first o2_2 seen: an already found value wins,
 * otherwise the element is taken if it is an o2_2.
 */
package app.resolve;

import dr.o2_2;

import io.Function2Type;

import wn.Resolution;

public final class ClassDescriptorPicker implements Function2Type {

   @Override
   public final Object invoke(Object first, Object second) {
      o2_2 found = (o2_2)first;
      Resolution.Assertions element = (Resolution.Assertions)second;
      if(found != null) {
         first = found;
      } else if(element instanceof o2_2) {
         first = (o2_2)element;
      } else {
         // With nothing found and an element of another type, the result is null.
         first = null;
      }

      return first;
   }
}
