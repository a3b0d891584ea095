/*
 * Declares a contract for objects that supply a preference's storage key string.
 */
package app.data.preferences

interface PreferenceKey {

    val key: String
}
