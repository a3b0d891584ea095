/*
 * Builds a map from key/value pairs, leaving out pairs whose value is null.
 */
package app.pairs

import kotlin.Pair

fun <Key, Value> toNonNullMap(vararg pairs: Pair<Key, Value?>): Map<Key, Value> {
  // When a key repeats, the last pair that survives the filter wins.
  return pairs.mapNotNull { (key, value) ->
    if (value != null) key to value else null
  }.toMap()
}
