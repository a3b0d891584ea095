/*
 * Orders items by a selected string key ignoring case, so "apple" sorts before "Banana".
 */
package app.util2

class CaseInsensitiveComparator<T>(
    private val keySelector: (T) -> String
): Comparator<T> {
    override fun compare(
        o1: T,
        o2: T
    ): Int {
        val string1 = keySelector.invoke(o1)
        val string2 = keySelector.invoke(o2)
        return String.CASE_INSENSITIVE_ORDER.compare(string1, string2)
    }
}
