package util.enums

/**
 * A read-only list of the constants of one enum class, in declaration order.
 */
interface EnumLookup
