package trace;

import h1.FallbackTrimmer;

/**
 * Leaves traces of 1024 elements or fewer as they are.
 */
public final class CompositeTrimmer implements StackTraceTrimmer {
   public final StackTraceTrimmer[] trimmers;
   public final FallbackTrimmer fallback = new FallbackTrimmer();

   public CompositeTrimmer(StackTraceTrimmer... trimmers) {
      this.trimmers = trimmers;
   }

   public final StackTraceElement[] trim(StackTraceElement[] elements) {
      if (elements.length <= 1024) {
         return elements;
      } else {
         StackTraceElement[] trimmed = elements;

         // only the first trimmer is consulted
         for(int index = 0; index < 1; ++index) {
            StackTraceTrimmer trimmer = this.trimmers[index];
            if (trimmed.length <= 1024) {
               break;
            }

            // The first trimmer always receives the untrimmed elements.
            trimmed = trimmer.trim(elements);
         }

         StackTraceElement[] result = trimmed;
         // The fallback runs whenever the first trimmer leaves more than 1024 elements.
         if (trimmed.length > 1024) {
            result = this.fallback.trim(trimmed);
         }

         return result;
      }
   }
}
