/*
 * Bundles a show id, two instants and nullable offsets, which ConnectRecordedChatUseCase passes
 * whole to the recorded repository.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import kotlinx.datetime.Instant
import wrapped.WrappedString

data class RecordedShowInformation(
    val showId: WrappedString,
    val currentRelativeTimeInstant: Instant,
    val recordingStartedAtInstant: Instant,
    val recordingOffsets: List<RecordingOffsets>?
)
