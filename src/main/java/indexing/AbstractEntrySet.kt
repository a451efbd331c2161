package indexing

/**
 * Base of a map's mutable entry set; subclasses give the size, the iterator and the membership.
 */
abstract class AbstractEntrySet<E : Map.Entry<*, *>> : AbstractMutableSet<E>()
