/*
 * A CancellationException whose instances carry no message and all compare equal, so any two are
 * interchangeable in equality checks and hash sets.
 */
package de.galronia.app.checkout.old.util

import java.util.concurrent.CancellationException

class CancelledOnPurposeException : CancellationException {

    constructor() : super()

    constructor(message: String?) : super(message)

    override val message: String?
        get() = null

    override fun equals(other: Any?): Boolean = this === other || other is CancelledOnPurposeException

    override fun hashCode(): Int = 0

    override fun toString(): String = "CancelledOnPurposeException(message=null)"
}
