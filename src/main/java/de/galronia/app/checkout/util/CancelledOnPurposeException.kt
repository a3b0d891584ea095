/*
 * A CancellationException that always reports a null message and treats every instance as equal,
 * so all instances hash alike and print alike.
 */
package de.galronia.app.checkout.util

import java.util.concurrent.CancellationException

class CancelledOnPurposeException(
    message: String? = null
) : CancellationException(message) {

    /**
     * Hides whatever message the constructor passed up.
     */
    override val message: String?
        get() = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is CancelledOnPurposeException
    }

    override fun hashCode(): Int = 0

    override fun toString(): String = "CancelledOnPurposeException(message=null)"
}
