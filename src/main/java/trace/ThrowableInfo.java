/*
 * Plain holder for a throwable's class name, message and stack trace. cause points to another
 * ThrowableInfo, so a chain of causes is walked through that field.
 */
package trace;

public final class ThrowableInfo {
   public final ThrowableInfo cause;
   public final String className;
   public final String message;
   public final StackTraceElement[] stackTrace;

   public ThrowableInfo(String className, String message, StackTraceElement[] stackTrace, ThrowableInfo cause) {
      this.className = className;
      this.message = message;
      this.stackTrace = stackTrace;
      this.cause = cause;
   }
}
