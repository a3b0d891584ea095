/*
 * Holds two values in seconds as Doubles; Show and RecordedShowInformation keep nullable lists of
 * them.
 */
package com.ixbefen.chat.corelib.domain.chat.model

data class RecordingOffsets(
    val relativeStartTimeInSeconds: Double,
    val accumulateOffsetInSeconds: Double
)
