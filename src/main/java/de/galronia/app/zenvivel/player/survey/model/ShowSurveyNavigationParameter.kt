/*
 * Carries a show id, creator name and stream type as one Parcelable value, with @Parcelize
 * generating the parceling code.
 */
package de.galronia.app.zenvivel.player.survey.model

import android.os.Parcelable
import de.galronia.app.domain.zenvivel.common.model.StreamType
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowSurveyNavigationParameter(
		val showId: String,
		val creatorName: String,
		val streamType: StreamType,
) : Parcelable
