/*
 * Static helpers for long arrays and digits. The ASCII digit table here is what Ints.tryParse
 * reads characters through.
 */
package primitives;

import ar.Checks;

import java.util.Arrays;

public final class Longs {
   public static long[] concat(long[]... arrays) {
      long total = 0L;
      for(long[] array : arrays) {
         total += (long)array.length;
      }

      // Lengths are summed as a long first. Two arrays of 1500000000 elements then total
      // 3000000000, and the fit check sees false instead of a wrapped negative count.
      int length = (int)total;
      Checks.checkArgument("the total number of elements (%s) in the arrays must fit in an int", total, total == length);
      long[] result = new long[length];
      int offset = 0;

      for(long[] array : arrays) {
         // Arrays are copied in argument order, each starting where the previous one ended.
         System.arraycopy(array, 0, result, offset, array.length);
         offset += array.length;
      }

      return result;
   }

   public static int hash(long value) {
      // XORs the high 32 bits onto the low 32 and keeps the low half, as Long.hashCode does.
      // 0x100000001 hashes to 0.
      return (int)(value ^ value >>> 32);
   }

   public static final class DigitValues {
      // value of each ASCII digit or letter, -1 for any other character
      public static final byte[] digitValues;

      static {
         byte[] values = new byte[128];
         Arrays.fill(values, (byte)-1);

         int index;
         for(index = 0; index <= 9; ++index) {
            // 48 is the code of '0', 65 of 'A' and 97 of 'a'. Upper and lower case letters share
            // values, so both 'z' and 'Z' map to 35.
            values[index + 48] = (byte)index;
         }

         for(index = 0; index <= 25; ++index) {
            values[index + 65] = (byte)(index + 10);
            values[index + 97] = (byte)(index + 10);
         }

         digitValues = values;
      }
   }
}
