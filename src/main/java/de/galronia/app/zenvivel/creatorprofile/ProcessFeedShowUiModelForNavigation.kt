/*
 * Maps a feed show model to a navigation parameter and stores it in pendingShareState. If mapping
 * fails, the error is only logged and the previous pending value stays as it was.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import timber.log.Timber

private suspend fun CreatorProfileViewModel.processFeedShowUiModelForNavigation(model: FeedShowUiModel) {
    val mappingResult = runCatching { navigationParameterMapper.map(model) }

    mappingResult.exceptionOrNull()?.let { exception ->
        Timber.e(exception, "Could not map stream show ui model: $model to navigation parameter")
    }

    mappingResult.getOrNull()?.let { parameter ->
        pendingShareState.value = parameter
    }
}
