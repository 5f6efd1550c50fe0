/* Stand-in for WorkManager's ListenableWorker: only its Result type. */
package androidx.work;

public abstract class ListenableWorker {
    /** A worker's result; only "retry" is used. */
    public static class Result {
        private static final Result RETRY = new Result();

        public static Result retry() {
            return RETRY;
        }
    }
}
