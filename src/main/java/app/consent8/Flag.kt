/*
 * Contract for a boolean value that is set from two boolean inputs and can be read back.
 */
package app.consent8

interface Flag {

    fun accumulate(backoffTimeMillis: Boolean, incoming: Boolean)

    fun getValue(): Boolean
}
