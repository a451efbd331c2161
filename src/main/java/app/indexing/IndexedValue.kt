/*
 * Pairs an element with its zero-based position, as produced by IndexingIterator.
 */
package app.indexing

data class IndexedValue<out T>(val index: Int, val value: T)
