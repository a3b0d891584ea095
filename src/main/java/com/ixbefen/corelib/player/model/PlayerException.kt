/*
 * A plain error description, not a Throwable; errors count as non-fatal unless isFatal is set.
 */
package com.ixbefen.corelib.player.model

 data class PlayerException(
     val message: String?,
     val source: String?,
     val errorType: PlayerErrorType,
     val code: Int,
     val isFatal: Boolean = false
 )
