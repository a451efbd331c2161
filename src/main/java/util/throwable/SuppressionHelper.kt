package util.throwable

import java.lang.reflect.Method
import util.stacktrace.DefaultStackTraceStrategy
import util.stacktrace.StackTraceStrategy

abstract class SuppressionHelper {
    /**
     * Adds [exception] to the suppressed exceptions of [cause].
     * Does nothing if the platform doesn't support suppressed exceptions.
     */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Null means the runtime's Throwable has no addSuppressed, so the safe call skips it.
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStackTraceStrategy(): StackTraceStrategy {
        return DefaultStackTraceStrategy()
    }

    /**
     * Reflective handles to the suppression methods of [Throwable].
     */
    private object ReflectionCache {
        @JvmField
        val addSuppressedMethod: Method? // Throwable.addSuppressed(Throwable)
        @JvmField
        val getSuppressedMethod: Method? // Throwable.getSuppressed()

        init {
            // Only public methods are listed, inherited ones included.
            val methods = Throwable::class.java.methods
            addSuppressedMethod =
                    methods.firstOrNull { it.name == "addSuppressed" && it.getParameterTypes().singleOrNull() == Throwable::class.java }

            getSuppressedMethod =
                    methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
