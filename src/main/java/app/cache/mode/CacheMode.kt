/*
 * Defines three cache modes, with HASH_MAP kept as a private default.
 */
package app.cache.mode

enum class CacheMode {
    SPARSE_ARRAY,

    HASH_MAP,

    NO_CACHE;

    companion object {
        private val DEFAULT = HASH_MAP
    }
}
