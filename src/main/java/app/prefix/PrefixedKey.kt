/*
 * Adds a prefix to a KeyValue; qualifiedName joins them, e.g. "a" and "b" give "a.b".
 */
package app.prefix

import app.keyvalue.KeyValue

interface PrefixedKey : KeyValue {
    val prefix: String

    fun qualifiedName(): String {
        return "$prefix.$value"
    }
}
