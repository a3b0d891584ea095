/*
 * A sealed Throwable hierarchy of HTTP failures, a connection failure and an Unknown case whose
 * message and cause override Throwable's own.
 */
package com.ixbefen.chat.corelib.domain.common.error

sealed class Error : Throwable() {
    sealed class Http : Error() {
        object Authentication : Http()
        object ResourceNotFound : Http()
        object Server : Http()
        object SocketClosed : Http()
    }

    object Connection : Error()

    data class Unknown(override val message: String?, override val cause: Throwable?) : Error()
}
