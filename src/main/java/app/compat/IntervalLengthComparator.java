/*
 * Orders kotlin Pairs of numbers by their length, second minus first, so shorter ranges sort
 * before longer ones.
 */
package app.compat;

import java.util.Comparator;

import kotlin.Pair;

public final class IntervalLengthComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      Pair firstRange = (Pair)first;
      Pair secondRange = (Pair)second;
      int firstEnd = ((Number)firstRange.getSecond()).intValue();
      int firstStart = ((Number)firstRange.getFirst()).intValue();
      int secondEnd = ((Number)secondRange.getSecond()).intValue();
      int secondStart = ((Number)secondRange.getFirst()).intValue();
      // Example: (2,5) against (0,10) gives 3 - 10 = -7, so the first pair sorts earlier.
      return firstEnd - firstStart - (secondEnd - secondStart);
   }
}
