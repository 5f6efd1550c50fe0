/*
 * Static helpers for int values. They cover range-checked and clamping narrowing from long,
 * big-endian assembly from four bytes, conversion between int arrays and collections, and decimal
 * parsing that returns null instead of throwing. asList and toArray share IntArrayAsList: asList
 * wraps an array without copying, and toArray copies straight out of such a view. tryParse reads
 * characters through the digit table in Longs.DigitValues.
 */
package primitives;

import androidx.work.l_2;

import ar.Checks;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.Spliterators;

public final class Ints extends l_2 {
   /**
    * Returns a fixed-size List view backed by the given array, so set writes through to values and
    * changes to values show in the list. Adding fails with UnsupportedOperationException from
    * AbstractList. An empty array gives Collections.emptyList.
    */
   public static List<Integer> asList(int... values) {
      return (List)(values.length == 0 ? Collections.emptyList() : new IntArrayAsList(values, 0, values.length));
   }

   /**
    * Narrows by casting, then checks that the int widens back to the same long. 3000000000L casts
    * to -1294967296, which differs, so Checks.checkArgument receives false.
    */
   public static int checkedCast(long value) {
      int result = (int)value;
      Checks.checkArgument("Out of range: %s", value, (boolean)(result == value));
      return result;
   }

   /**
    * Big-endian assembly. b1 keeps its sign as the top byte, while the others are masked with 255
    * so a byte of -1 adds 0xFF rather than all ones. Bytes 0x01, 0x02, 0x03 and 0x04 give
    * 0x01020304.
    */
   public static int fromBytes(byte b1, byte b2, byte b3, byte b4) {
      return b1 << 24 | (b2 & 255) << 16 | (b3 & 255) << 8 | b4 & 255;
   }

   /**
    * Clamps instead of failing: 3000000000L gives Integer.MAX_VALUE, -3000000000L gives
    * Integer.MIN_VALUE, and in-range values cast unchanged.
    */
   public static int saturatedCast(long value) {
      return value > 2147483647L ? Integer.MAX_VALUE : (value < -2147483648L ? Integer.MIN_VALUE : (int)value);
   }

   /**
    * An IntArrayAsList is copied straight from its backing range with no boxing. Any other
    * collection is snapshotted with toArray and each Number narrowed through intValue, so 2.9
    * becomes 2. A null element fails requireNonNull with NullPointerException.
    */
   public static int[] toArray(Collection<? extends Number> collection) {
      if (collection instanceof IntArrayAsList) {
         IntArrayAsList list = (IntArrayAsList)collection;
         return Arrays.copyOfRange(list.array, list.start, list.end);
      } else {
         Object[] boxed = collection.toArray();
         int length = boxed.length;
         int[] result = new int[length];

         for(int index = 0; index < length; ++index) {
            Object element = boxed[index];
            Objects.requireNonNull(element);
            result[index] = ((Number)element).intValue();
         }

         return result;
      }
   }

   /**
    * Parses an optionally minus-signed decimal string. It returns null instead of throwing for an
    * empty string, a lone minus sign, a plus sign, any non-digit, or a value outside the int
    * range. A null string fails requireNonNull. Letters map to 10 and above in digitValues, so the
    * digit >= 10 checks reject them.
    */
   public static Integer tryParse(String string) {
      Objects.requireNonNull(string);
      Long parsed;
      parse: {
         if (string.isEmpty()) {
            parsed = null;
            break parse;
         }
         // digits are accumulated as a negative value so that Long.MIN_VALUE fits
         int start = string.charAt(0) == '-' ? 1 : 0;
         if (start == string.length()) {
            parsed = null;
            break parse;
         }
         int index = start + 1;
         char first = string.charAt(start);
         // Characters at or above 128 have no table entry and count as non-digits.
         int digit = first < '\u0080' ? Longs.DigitValues.digitValues[first] : -1;
         if (digit < 0 || digit >= 10) {
            parsed = null;
            break parse;
         }
         long accumulator = -digit;
         // limit is the most negative accumulator that can still be multiplied by 10 without
         // overflowing a long.
         long limit = Long.MIN_VALUE / 10;
         while (index < string.length()) {
            char current = string.charAt(index++);
            digit = current < '\u0080' ? Longs.DigitValues.digitValues[current] : -1;
            if (digit < 0 || digit >= 10 || accumulator < limit) {
               parsed = null;
               break parse;
            }
            accumulator *= 10;
            // This checks before subtracting that taking digit away will not go below
            // Long.MIN_VALUE, so the subtraction itself cannot wrap.
            if (accumulator < digit + Long.MIN_VALUE) {
               parsed = null;
               break parse;
            }
            accumulator -= digit;
         }
         // A leading minus keeps the negative accumulator as is. Otherwise it is negated, except
         // Long.MIN_VALUE, which has no positive counterpart, so 9223372036854775808 without a
         // sign gives null.
         if (start != 0) {
            parsed = accumulator;
         } else if (accumulator == Long.MIN_VALUE) {
            parsed = null;
         } else {
            parsed = -accumulator;
         }
      }

      boolean fitsInInt;
      // The long is accepted only if narrowing to int and back leaves it unchanged. 2147483648
      // parses as a long but fails here, giving null, while -2147483648 passes.
      if (parsed != null && parsed == parsed.intValue()) {
         fitsInInt = true;
      } else {
         fitsInInt = false;
      }

      Integer result;
      if (fitsInInt) {
         result = parsed.intValue();
      } else {
         result = null;
      }

      return result;
   }

   protected Ints() {
      super(0);
   }

   /**
    * List view over array positions start up to end, exclusive, that reads and writes the shared
    * array directly. Indices given to and returned to callers are relative to start. contains,
    * indexOf and lastIndexOf scan absolute positions and subtract start before returning.
    */
   public static final class IntArrayAsList extends AbstractList implements RandomAccess, Serializable {
      public final int[] array;
      public final int end;
      public final int start;

      public IntArrayAsList(int[] array, int start, int end) {
         this.array = array;
         this.start = start;
         this.end = end;
      }

      /**
       * Non-Integer targets, such as a Long holding 5, return false even when 5 is stored.
       */
      public final boolean contains(Object target) {
         if (target instanceof Integer) {
            int value = (Integer)target;
            int index = this.start;

            while(true) {
               if (index >= this.end) {
                  index = -1;
                  break;
               }

               if (this.array[index] == value) {
                  break;
               }

               ++index;
            }

            return index != -1;
         }

         return false;
      }

      public final boolean equals(Object object) {
         if (object == this) {
            return true;
         } else {
            // Two IntArrayAsList views compare their ranges element by element without boxing. Any
            // other object falls back to AbstractList.equals, which compares boxed elements in
            // order.
            if (object instanceof IntArrayAsList) {
               IntArrayAsList other = (IntArrayAsList)object;
               int size = this.size();
               if (other.size() != size) {
                  return false;
               }

               for(int index = 0; index < size; ++index) {
                  int[] values = this.array;
                  int start = this.start;
                  if (values[start + index] != other.array[other.start + index]) {
                     return false;
                  }
               }
            } else {
               return super.equals(object);
            }

            return true;
         }
      }

      public final Object get(int index) {
         // The index is checked against size, not against the backing array. The element at start
         // plus index comes back boxed as an Integer.
         Checks.checkElementIndex(index, this.size());
         return this.array[this.start + index];
      }

      public final int hashCode() {
         int start = this.start;
         int hash = 1;

         // Uses the List.hashCode fold over the range, so a view hashes the same as an ArrayList
         // holding the same Integers.
         for(int index = start; index < this.end; ++index) {
            hash = hash * 31 + this.array[index];
         }

         return hash;
      }

      /**
       * Returns the first match relative to start. For array {7, 8, 9} viewed from start 1,
       * indexOf(9) finds absolute index 2 and returns 1.
       */
      public final int indexOf(Object target) {
         if (target instanceof Integer) {
            int value = (Integer)target;
            int start = this.start;
            int index = start;

            while(true) {
               if (index >= this.end) {
                  index = -1;
                  break;
               }

               if (this.array[index] == value) {
                  break;
               }

               ++index;
            }

            if (index >= 0) {
               return index - start;
            }
         }
         return -1;
      }

      /**
       * asList builds this view only for a non-empty array, and subList only when fromIndex
       * differs from toIndex.
       */
      public final boolean isEmpty() {
         return false;
      }

      /**
       * Scans backward from end - 1 down to start and returns the last match relative to start, or
       * -1 when none matches.
       */
      public final int lastIndexOf(Object target) {
         if (target instanceof Integer) {
            int value = (Integer)target;
            int index = this.end - 1;

            while(true) {
               if (index < this.start) {
                  index = -1;
                  break;
               }

               if (this.array[index] == value) {
                  break;
               }

               --index;
            }

            if (index >= 0) {
               return index - this.start;
            }
         }

         return -1;
      }

      /**
       * Writes straight into the shared array, so the change shows through the source array and
       * every overlapping view. A null element fails requireNonNull after the index check and
       * before anything is written. The old value is returned boxed.
       */
      public final Object set(int index, Object element) {
         Integer value = (Integer)element;
         Checks.checkElementIndex(index, this.size());
         int position = this.start + index;
         int[] values = this.array;
         int previous = values[position];
         Objects.requireNonNull(value);
         values[position] = value;
         return previous;
      }

      public final int size() {
         return this.end - this.start;
      }

      public final Spliterator spliterator() {
         // Covers only the view's range. The characteristics argument 0 adds nothing beyond what
         // Spliterators.spliterator sets for an array range.
         return Spliterators.spliterator(this.array, this.start, this.end, 0);
      }

      /**
       * Equal bounds give Collections.emptyList instead of an empty view. Other ranges share the
       * backing array, so fromIndex 1 and toIndex 3 over a view starting at 2 cover absolute
       * positions 3 and 4.
       */
      public final List<Integer> subList(int fromIndex, int toIndex) {
         Checks.checkPositionIndexes(fromIndex, toIndex, this.size());
         if (fromIndex == toIndex) {
            return Collections.emptyList();
         } else {
            int[] values = this.array;
            int start = this.start;
            return new IntArrayAsList(values, fromIndex + start, start + toIndex);
         }
      }

      public final String toString() {
         StringBuilder builder = new StringBuilder(this.size() * 5);
         builder.append('[');
         int[] values = this.array;
         int index = this.start;
         // values[start] is appended before the loop, which needs the view to hold at least one
         // element.
         builder.append(values[index]);

         for(index = this.start + 1; index < this.end; ++index) {
            builder.append(", ");
            builder.append(this.array[index]);
         }

         builder.append(']');
         return builder.toString();
      }
   }
}
