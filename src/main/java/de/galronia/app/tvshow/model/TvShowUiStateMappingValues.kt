/*
 * Groups the details result, title and playback values as mapping input.
 */
package de.galronia.app.tvshow.model

import app.operation.OperationResult

data class TvShowUiStateMappingValues(
    val operationStatus: OperationResult<TvShowDetails>,
    val tvShowTitle: String,
    val videoPlaybackValues: VideoPlaybackValues,
)
