/*
 * All instances compare equal to each other and share one hash code.
 */
package app.pager

class ConstantKey {
    override fun equals(other: Any?) =
        if (other is ConstantKey) true else false

    override fun hashCode() = Integer.hashCode(1)
}
