/*
 * Posts Runnables to the main thread through one Handler that is created on first use, under
 * synchronized lazy initialization. post always queues the task, so it runs later even when called
 * from the main thread.
 */
package app.util

import android.os.Handler
import android.os.Looper

abstract class MainThreadHandler {
    companion object {

        private val mainHandlerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Handler(Looper.getMainLooper()) }

        private val handler: Handler
            get() = mainHandlerLazy.value

        @JvmStatic
        fun post(runnable: Runnable) {
            handler.post(runnable)
        }
    }
}
