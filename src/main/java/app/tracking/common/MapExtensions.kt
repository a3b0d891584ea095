package app.tracking.common

/**
 * Generates a map instance with all non-null items
 * @param pairs - items to include in the resulting map
 * @return - a newly created map instance with non-null values
 */
internal fun <K, V : Any> mapOfNonNullPairs(
    vararg pairs: Pair<K, V?>
): Map<K, V> {
    // If a key repeats, the last non-null value wins, and a null never removes an earlier value.
    return pairs
        .mapNotNull { (key, value) ->
            if (value != null) key to value else null
        }
        .toMap()
}

/**
 * Copies [this] which might have nullable values within and creates a new Map instance
 * without nullable values and returns the new instance
 * @return - a newly created map instance with no null values
 */
internal fun <K, V : Any> LinkedHashMap<K, V?>.copyNonNullValues(): Map<K, V> = buildMap {
    // Insertion order of the source map is kept in the result.
    this@copyNonNullValues.forEach { (key, value) ->
        if (value != null) put(key, value)
    }
}
