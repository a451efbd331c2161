/*
 * Serialized form of EnumEntriesList that keeps only the enum class, read from the array's
 * component type, and rebuilds the list from that class's constants when deserialized.
 */
package util.enums

import java.io.Serializable

@Suppress("UNCHECKED_CAST")
internal class EnumEntriesSerializationProxy<T : Enum<T>>(entries: Array<out T>) : Serializable {
    private val enumClass = entries.javaClass.componentType as Class<T>

    private fun readResolve() =
            EnumEntriesList<T>(enumClass.enumConstants)

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
