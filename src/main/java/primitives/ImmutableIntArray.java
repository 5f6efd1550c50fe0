/*
 * Wraps an int array with value semantics: equality, hashing and text depend on the elements, not
 * on array identity. The constructor keeps the given array rather than copying it, so later writes
 * to that array show through in all three. The length is fixed at construction.
 */
package primitives;

import ar.Checks;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
   public static final int ZERO;
   public final int[] array;
   public final int length;

   static {
      ZERO = 0;
      new ImmutableIntArray(new int[0]);
   }

   public ImmutableIntArray(int[] values) {
      this.length = values.length;
      this.array = values;
   }

   public final boolean equals(Object object) {
      if (object != this) {
         if (object instanceof ImmutableIntArray) {
            ImmutableIntArray other = (ImmutableIntArray)object;
            int otherLength = other.length;
            int thisLength = this.length;
            // Arrays of different length are never equal. Arrays of the same length are compared
            // element by element, stopping at the first mismatch.
            if (thisLength == otherLength) {
               for(int index = 0; index < thisLength; ++index) {
                  Checks.checkElementIndex(index, thisLength);
                  int value = this.array[index];
                  Checks.checkElementIndex(index, otherLength);
                  if (value != other.array[index]) {
                     return false;
                  }
               }
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
      return true;
   }

   public final int hashCode() {
      int length = this.length;
      int hash = 1;
      for(int index = 0; index < length; ++index) {
         // Same fold as List.hashCode: for [1, 2] it gives (31 + 1) * 31 + 2 = 994, and an empty
         // array gives 1.
         hash = hash * 31 + this.array[index];
      }
      return hash;
   }

   public final String toString() {
      int length = this.length;
      // An empty array prints as [] without reading values[0].
      if (length == 0) {
         return "[]";
      } else {
         // Starts with room for five characters per element. [1, 2, 3] prints with a comma and a
         // space between elements.
         StringBuilder builder = new StringBuilder(length * 5);
         builder.append('[');
         int[] values = this.array;
         builder.append(values[0]);

         for(int index = 1; index < length; ++index) {
            builder.append(", ");
            builder.append(values[index]);
         }
         builder.append(']');
         return builder.toString();
      }
   }
}
