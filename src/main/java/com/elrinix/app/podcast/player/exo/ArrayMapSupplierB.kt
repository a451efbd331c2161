/*
 * Function object that returns a new, empty ArrayMap on each call.
 */
package com.elrinix.app.podcast.player.exo

import android.util.ArrayMap

object ArrayMapSupplierB : () -> ArrayMap<*, *>? {
    override fun invoke(): ArrayMap<*, *>? = ArrayMap<Any, Any>()
}
