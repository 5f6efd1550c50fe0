/*
 * Keeps a dispatcher for the main looper, built once when the object is initialized, and a factory
 * for async Handlers. On API 28 and later the factory calls createAsync; before that it uses the
 * hidden three-argument constructor and falls back to a plain Handler.
 */
package mainloop

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal object MainLooperHandler {

    val ZERO = 0

    /**
     * Any Throwable during construction leaves this null instead of failing object initialization.
     */
    private val mainDispatcherFuture: HandlerDispatcher? = try {
        HandlerContext(createHandler(Looper.getMainLooper()))
    } catch (e: Throwable) {
        null
    }

    @Volatile private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                )
                // The third argument, true, makes the handler asynchronous.
                constructor.newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    }

}
