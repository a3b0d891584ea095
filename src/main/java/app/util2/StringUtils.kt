package app.util2

/**
 * Keeps input order and drops only empty strings; blank ones like " " stay.
 */
fun filterNonEmpty(vararg elements: String): Array<String> {
    val listOfStrings = mutableListOf<String>()
    for (elem in elements) {
        if (elem.isNotEmpty()) listOfStrings.add(elem)
    }

    return listOfStrings.toTypedArray()
}

/**
 * Reverses [String.orEmpty].
 * @return null if the string is empty, otherwise the string unchanged.
 */
fun String?.emptyToNull() = if (this?.isEmpty() == true) null else this

/**
 * sortedWith is stable, so items whose keys differ only in case keep their input order.
 */
fun <T> Iterable<T>.sortByCaseInsensitive(keySelector: (T) -> String): List<T> {
    return this.sortedWith(CaseInsensitiveComparator(keySelector))
}
