package background

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Runs short background jobs (the timeline's thumbnails) one after another off the main thread. */
object TaskRunner {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    fun execute(task: Runnable) {
        executor.execute(task)
    }
}
