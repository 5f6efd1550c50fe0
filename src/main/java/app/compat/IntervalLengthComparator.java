package app.compat;

import java.util.Comparator;

import sn.FloatPair;

public final class IntervalLengthComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      FloatPair firstRange = (FloatPair)first;
      FloatPair secondRange = (FloatPair)second;
      int firstEnd = ((Number)firstRange.second).intValue();
      int firstStart = ((Number)firstRange.first).intValue();
      int secondEnd = ((Number)secondRange.second).intValue();
      int secondStart = ((Number)secondRange.first).intValue();
      return firstEnd - firstStart - (secondEnd - secondStart);
   }
}
