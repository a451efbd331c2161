/*
 * Base for entry-set views of a map, where contains and remove are final and forward to abstract
 * containsEntry and removeEntry, which take a read-only Map.Entry.
 */
package app.util.collections

import kotlin.collections.AbstractMutableSet

abstract class MapEntrySetBase :  AbstractMutableSet<MutableMap.MutableEntry<*, *>>() {
    abstract fun containsEntry(e: Map.Entry<*, *>): Boolean

    abstract fun removeEntry(e: Map.Entry<*, *>): Boolean

    // final; subclasses implement containsEntry instead
    final override operator fun contains(element: MutableMap.MutableEntry<*, *>): Boolean {
        return containsMapEntry(element)
    }

    /**
     * Takes a plain Map.Entry, so callers without a MutableEntry reach the same containsEntry
     * check.
     */
    fun containsMapEntry(element: Map.Entry<*, *>): Boolean {
        return containsEntry(element)
    }

    final override fun remove(element: MutableMap.MutableEntry<*, *>): Boolean {
        return removeEntry(element)
    }
}
