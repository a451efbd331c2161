/*
 * Each iterator() call builds a fresh underlying iterator from the factory and wraps it in an
 * IndexingIterator.
 */
package app.indexing

class IndexingIterable<out T> constructor(
    private val iteratorFactory: Function0<kotlin.collections.Iterator<T>>
) : kotlin.collections.Iterable<IndexedValue<T>> {
    override fun iterator(): kotlin.collections.Iterator<IndexedValue<T>> =
        IndexingIterator(iteratorFactory())
}
