/*
 * Tracks whether the observed lifecycle owner is in the stopped state and logs every lifecycle
 * callback it receives. Only onStart and onStop change the shared flag, and isStopped exposes it
 * to callers as read-only.
 */
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logs

object AppLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Starts true, so isStopped reports stopped until the first onStart arrives, for example
     * before the observer is registered.
     */
    private var stopped = true

    val isStopped: Boolean
        get() = stopped

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        Logs.info("application observer ON_CREATE")
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        Logs.info("application observer ON_DESTROY")
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        Logs.info("application observer ON_PAUSE")
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        Logs.info("application observer ON_RESUME")
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        stopped = false
        Logs.info("application observer ON_START")
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        stopped = true
        Logs.info("application observer ON_STOP")
    }


}
