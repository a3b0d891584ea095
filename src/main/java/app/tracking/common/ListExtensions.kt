/*
 * Returns changed copies of lists, leaving the receiver unchanged, and slices lists with clamped
 * bounds.
 */
package app.tracking.common

internal fun <E> List<E>.replaceFirstMatching(
    findPredicate: (E) -> Boolean,
    replacingBlock: (E) -> E,
): List<E> {
    // Some element must match: with none, the index is -1 and get throws.
    val itemIndex = indexOfFirst(findPredicate)
    return replaceAt(index = itemIndex, element = replacingBlock(get(itemIndex)))
}

/**
 * The index must lie in 0 until size, otherwise set throws.
 */
internal fun <T> List<T>.replaceAt(
    index: Int,
    element: T,
): List<T> = toMutableList().apply {
    set(index, element)
}.toList()


internal fun <T> List<T>.sliceByIntRange(intRange: IntRange): List<T> {
    if (intRange.first > intRange.last) return emptyList()
    // A range of 3..10 on a size-5 list clamps to subList(3, 5), giving two elements.
    if (intRange.first >= size) return emptyList()
    return subList(
        fromIndex = intRange.first,
        toIndex = if (intRange.last < size) intRange.last + 1 else size
    )
}

/** A copy of [list] with each element that [predicate] matches replaced by [replaceFunction]'s result. */
internal fun <E> replace(
    list: List<E>,
    predicate: (E) -> Boolean,
    replaceFunction: (E) -> E,
): List<E> = list.map { if (predicate(it)) replaceFunction(it) else it }
