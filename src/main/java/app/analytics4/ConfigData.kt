/*
 * Mutable holder for an optional title, a description and an untyped entry list.
 */
package app.analytics4

class ConfigData {
    var title: String? = null
    var description: String? = null
    val entries = ArrayList<Any>()
}
