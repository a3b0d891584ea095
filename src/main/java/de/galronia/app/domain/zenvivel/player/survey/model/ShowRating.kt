/*
 * Immutable rating a viewer submits for one show: score, feedback text and stream type.
 */
package de.galronia.app.domain.zenvivel.player.survey.model

import de.galronia.app.domain.zenvivel.common.model.StreamType

data class ShowRating(
    val showId: String,
    val ratingScore: Int,
    val feedbackText: String,
    val streamType: StreamType
)
