/*
 * A throwable broadcast error carrying its code, uid, optional source and type, and fatality.
 */
package com.ixbefen.corelib.broadcast.model

data class StreamerBroadcastException(
    override val message: String,
    val source: String?,
    val errorType: String?,
    val uid: Int,
    val code: Int,
    val isFatal: Boolean,
) : RuntimeException(message)
