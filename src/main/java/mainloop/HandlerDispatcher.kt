/*
 * Abstract main dispatcher that also supports delays, but it does not schedule timeouts itself; it
 * hands them to the default delay implementation.
 */
package mainloop

import dispatch.DelayDefaults
import dispatch.DelaySupport
import dispatch.MainDispatcher
import dispatch.TimeoutHandle

import execution.ExecutionContext

/**
 * Dispatches execution onto Android [Handler]
 */
public abstract class HandlerDispatcher : MainDispatcher(), DelaySupport {

    override fun scheduleTimeout(timeMillis: Long, block: Runnable, context: ExecutionContext): TimeoutHandle {
        return DelayDefaults.defaultDelay.scheduleTimeout(timeMillis, block, context)
    }
}
