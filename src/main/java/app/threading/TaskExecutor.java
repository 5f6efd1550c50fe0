package app.threading;

import java.util.concurrent.Executor;

/**
 * Adds no members to Executor, so implementers provide only execute.
 */
public interface TaskExecutor extends Executor {
}
