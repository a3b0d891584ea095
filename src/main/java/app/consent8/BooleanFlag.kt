/*
 * Flag that stores the logical OR of the two booleans from its latest accumulate call and replaces
 * any earlier value.
 */
package app.consent8

class BooleanFlag : Flag {

    private var value = false

    override fun accumulate(backoffTimeMillis: Boolean, incoming: Boolean) {
        value = backoffTimeMillis || incoming
    }

    override fun getValue(): Boolean {
        return value
    }
}
