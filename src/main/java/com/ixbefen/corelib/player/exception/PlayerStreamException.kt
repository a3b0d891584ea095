/*
 * Two message-less singleton RuntimeException cases, so callers match them by identity.
 */
package com.ixbefen.corelib.player.exception

sealed class PlayerStreamException : RuntimeException() {
    object NotAvailable : PlayerStreamException()
    object Unhandled : PlayerStreamException()
}
