/*
 * Pairs a broadcast session with its configuration, which may be absent.
 */
package com.ixbefen.corelib.broadcast.model

data class BroadcastSessionWithConfig(
    val broadcastSession: BroadcastSession,
    val broadcastConfiguration: BroadcastConfiguration?,
)
