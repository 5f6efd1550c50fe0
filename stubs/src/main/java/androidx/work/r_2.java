/* Stand-in for WorkManager's ListenableWorker, under its shrunk name: only its Result type. */
package androidx.work;

public abstract class r_2 {
    /** A worker's result; b_2() is "retry". */
    public static class a_2 {
        private static final a_2 RETRY = new a_2();

        public static a_2 b_2() {
            return RETRY;
        }
    }
}
