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

         // each trimmer is consulted in turn
         for(int index = 0; index < this.trimmers.length; ++index) {
            StackTraceTrimmer trimmer = this.trimmers[index];
            if (trimmed.length <= 1024) {
               break;
            }

            // Each trimmer receives what the one before it left.
            trimmed = trimmer.trim(trimmed);
         }

         StackTraceElement[] result = trimmed;
         // The fallback runs whenever the trimmers leave more than 1024 elements.
         if (trimmed.length > 1024) {
            result = this.fallback.trim(trimmed);
         }

         return result;
      }
   }
}
