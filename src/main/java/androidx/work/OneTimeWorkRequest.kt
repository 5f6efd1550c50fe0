/*
 * Defines a non-repeating work request whose builder passes the builder's id, work spec and tags
 * straight into the request.
 */
package androidx.work

import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * A work request that does not repeat.
 */
class OneTimeWorkRequest(
        id: UUID,
        workSpec: WorkSpec,
        tags: Set<String>
) : WorkRequest(id, workSpec, tags) {
    /**
     * A Builder for [OneTimeWorkRequest]
     */
    class Builder(workerClass: Class<out ListenableWorker>) :
            WorkRequest.Builder<Builder, OneTimeWorkRequest>(workerClass) {
        override fun buildInternal(): OneTimeWorkRequest {
            // Backoff criteria cannot be combined with a device-idle constraint, so building with
            // both throws IllegalArgumentException.
            if (backoffCriteriaSet && workSpec.constraints.requiresDeviceIdle()) {
                throw IllegalArgumentException(
                        "Cannot set backoff criteria on an idle mode job")
            }
            return OneTimeWorkRequest(id, workSpec, tags)
        }

    }
}
