/*
 * One config entry, read as bytes, text, a long or a boolean; every read except text may return
 * null.
 */
package remoteconfig

sealed interface ConfigValue {

    fun asBytes(): ByteArray?

    fun asString(): String

    fun asLong(): Long?

    fun asBoolean(): Boolean?
}
