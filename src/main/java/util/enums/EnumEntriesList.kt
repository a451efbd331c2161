/*
 * Read-only List over an enum constants array. Its contains and indexOf use a constant's ordinal
 * as the index and compare by identity instead of scanning. Serialization writes an
 * EnumEntriesSerializationProxy in its place.
 */
package util.enums

import java.io.Serializable

internal class EnumEntriesList<T : Enum<T>>(private val entries: Array<out T>) : AbstractList<T>(), EnumLookup, Serializable {
    override val size: Int
        get() = entries.size

    override fun get(index: Int): T {
        if (index < 0 || index >= entries.size) {
            throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        }
        return entries[index]
    }

    override fun contains(element: T): Boolean {
        val ordinal = element.ordinal
        // For example, a constant with ordinal 2 counts only if entries[2] is that same object; an
        // ordinal past the end gives null, so false.
        return entries.getOrNull(ordinal) === element
    }

    override fun indexOf(element: T): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) !== element) -1 else ordinal
    }

    /**
     * A match can only sit at the element's ordinal, so the first and last index are the same.
     */
    override fun lastIndexOf(element: T): Int = indexOf(element)

    private fun writeReplace(): Any {
        return EnumEntriesSerializationProxy(entries)
    }
}
