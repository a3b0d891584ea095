/*
 * Describes a show by id, ShowType and a nullable list of recording offsets.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import wrapped.WrappedString

data class Show(
    val id: WrappedString,
    val type: ShowType,
    val recordingOffsets: List<RecordingOffsets>?
)
