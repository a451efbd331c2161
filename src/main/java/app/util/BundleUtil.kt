/*
 * Gives a Bundle a class loader when it has none and logs where the call came from; a null bundle
 * or one that already has a loader is left unchanged.
 */
package app.util

import android.os.Bundle
import logging.Logs

abstract class BundleUtil {
    companion object {
        fun ensureClassLoader(bundle: Bundle?, classLoader: ClassLoader?, params: String) {
            if (bundle != null && bundle.classLoader == null) {
                bundle.classLoader = classLoader
                Logs.error("classloader is null, so reset, is from = $params")
            }
        }
    }
}
