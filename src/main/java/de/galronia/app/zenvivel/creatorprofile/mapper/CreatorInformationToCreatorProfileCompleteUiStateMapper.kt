/*
 * Builds the Complete creator profile UI state from a CreatorInformation, copying its text and URL
 * fields and turning the follower and live stream view counts into labels with the injected
 * thousands formatter. The dispatcher is only passed on to BaseMapper. If either count fails to
 * format, the error propagates and no state is returned.
 */
package de.galronia.app.zenvivel.creatorprofile.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.CoroutineDispatcher
import app.ui.mapper.ThousandsFormatMapper
import logging.Logger2

class CreatorInformationToCreatorProfileCompleteUiStateMapper(
    private val intToCountLabelMapper: ThousandsFormatMapper,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<CreatorInformation, CreatorProfileUiState.Complete>(defaultDispatcher) {

    override suspend fun mapItem(information: CreatorInformation): CreatorProfileUiState.Complete = with(information) {
        val followersCountLabel = information.followersCount.toCountLabel()
        val liveStreamsViewCountLabel = information.liveStreamViewsCount.toCountLabel()
        // Arguments are positional, so their order must match the Complete constructor's
        // parameters; the bare names come from information through with.
        CreatorProfileUiState.Complete(
            id,
            name,
            description,
            profileImageUrl,
            followersCountLabel,
            liveStreamsViewCountLabel,
            creatorShareUrl
        )
    }

    // Logs a failed mapping before rethrowing it
    private suspend fun Int.toCountLabel(): String = runCatching {
        // Here this is the count being labelled, such as followersCount.
        intToCountLabelMapper.map(this)
    }.onFailure {
        Logger2.errorLogger.e(it, "Failed to map count label")
    }.getOrThrow()
}
