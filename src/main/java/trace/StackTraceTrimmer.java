/*
 * Turns one array of stack trace elements into another. CompositeTrimmer feeds each implementation
 * the result of the previous one.
 */
package trace;

public interface StackTraceTrimmer {
   StackTraceElement[] trim(StackTraceElement[] elements);
}
