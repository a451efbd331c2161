/*
 * Posts runnables to the main thread's Looper through one Handler that is created lazily, under a
 * lock, on the first post.
 */
package app.mainthread

import android.os.Handler
import android.os.Looper

abstract class MainThreadPoster {

    companion object {

        private val handler by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { Handler(Looper.getMainLooper()) })

        fun post(runnable: Runnable) {
            handler.post(runnable)
        }
    }
}
