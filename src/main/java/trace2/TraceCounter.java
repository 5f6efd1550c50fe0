/*
 * Sets the named system trace counter to the value, swapping the argument order of
 * Trace.setCounter.
 */
package trace2;

import android.os.Trace;

public final class TraceCounter {
    public static void setTraceCounter(long value, String counterName) {
        Trace.setCounter(counterName, value);
    }
}
