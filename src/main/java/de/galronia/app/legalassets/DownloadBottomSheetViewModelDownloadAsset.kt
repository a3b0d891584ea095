/*
 * Marks the model as in progress, maps it to a dynamic element and asks the repository to download
 * it. On success, the returned id becomes selectedId, which the fragment's receiver matches
 * against completed downloads. On failure, the error is logged and the in-progress flag is
 * cleared.
 */
package de.galronia.app.legalassets

import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import app.lorlebex.DownloadBottomSheetViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import logging.Logger2
import java.util.concurrent.CancellationException

internal suspend fun CoroutineScope.downloadAsset(
    viewModel: DownloadBottomSheetViewModel,
    model: DownloadableUiModel
) {
    viewModel.updateModel(model, true)
    runCatching {
        viewModel
            .downloadableUiModelToDownloadableDynamicElementMapper
            .map(model)
            .let { viewModel.downloadAssetUseCase.repository.download(it) }
    }.onFailure {
        // A cancelled coroutine must not swallow its cancellation
        if (it is CancellationException) ensureActive()
    }.onFailure { throwable ->
        Logger2.errorLogger.error(
            throwable,
            "There was an error downloading the UI model: $model"
        )
        // Resets the flag set at the start, so the item no longer shows as downloading.
        viewModel.updateModel(model, false)
    }.onSuccess { id -> viewModel.selectedId = id }
}
