/*
 * Numbers a wrapped iterator's elements from zero as IndexedValue pairs.
 */
package app.indexing

class IndexingIterator<out T>(private val iterator: kotlin.collections.Iterator<T>) :
    kotlin.collections.Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        val index = index
        this.index = index + 1
        // Check for overflow
        if (index < 0) {
            throw ArithmeticException("Index overflow has happened.")
        }
        return IndexedValue(index, iterator.next())
    }
}
