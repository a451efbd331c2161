/*
 * Callable object producing a new empty ArrayMap each time it is invoked.
 */
package com.elrinix.app.podcast.player.exo

import android.util.ArrayMap

object ArrayMapSupplierD : () -> ArrayMap<*, *>? {
    override fun invoke(): ArrayMap<*, *>? = ArrayMap<Any, Any>()
}
