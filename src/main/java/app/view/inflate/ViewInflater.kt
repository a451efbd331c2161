/*
 * Creates a view by reflection from its fully qualified class name. It prefers the (Context,
 * AttributeSet) constructor and falls back to the (Context) one. The listed reflection failures
 * print a stack trace and return null, so the caller receives no view; any other exception is
 * rethrown.
 */
package app.view.inflate

import android.content.Context
import android.util.AttributeSet
import android.view.View
import io.github.inflationx.viewpump.FallbackViewCreator
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class ViewInflater : FallbackViewCreator {

    override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet?): View? {
        try {
            // A class that is not a View makes asSubclass throw ClassCastException, which is not
            // in the handled list and so propagates to the caller.
            val clazz = Class.forName(name).asSubclass(View::class.java)

            var constructor: Constructor<out View>
            var constructorArgs: Array<out Any?>

            // If the one-argument constructor is missing as well, its NoSuchMethodException
            // reaches the outer catch and null is returned.
            try {
                constructor = clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_2)
                constructorArgs = arrayOf(context, attrs)
            } catch (e: NoSuchMethodException) {
                // Fall back to the constructor that takes only a Context.
                constructor = clazz.getConstructor(*CONSTRUCTOR_SIGNATURE_1)
                constructorArgs = arrayOf(context)
            }

            constructor.isAccessible = true
            return constructor.newInstance(*constructorArgs)
        } catch (e: Exception) {
            when (e) {
                is ClassNotFoundException,
                is NoSuchMethodException,
                is IllegalAccessException,
                is InstantiationException,
                is InvocationTargetException -> {
                    // InvocationTargetException here means the view's own constructor threw; it is
                    // handled the same way as a lookup failure.
                    e.printStackTrace()
                    return null
                }
                else -> {
                    throw e
                }
            }
        }
    }

    companion object {
        private val CONSTRUCTOR_SIGNATURE_1: Array<Class<*>> = arrayOf(Context::class.java)
        private val CONSTRUCTOR_SIGNATURE_2: Array<Class<*>> = arrayOf(Context::class.java, AttributeSet::class.java)
    }
}
