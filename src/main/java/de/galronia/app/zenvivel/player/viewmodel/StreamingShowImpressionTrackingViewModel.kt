/*
 * Keeps a tracking list name in step with the shows emitted by the inherited showFlow. After
 * initShowSharedFlowCollection is called, each show is paired with the fixed impression type,
 * passed to the mapper, and the result is stored in listName for other code to read. A mapping
 * failure is logged and leaves the previous name in place. The two nested variants add no members
 * of their own.
 */
package de.galronia.app.zenvivel.player.viewmodel

import androidx.lifecycle.viewModelScope
import showprovider.ShowProviderViewModel
import de.galronia.app.zenvivel.player.util.ShowFlowProvider
import de.galronia.app.zenvivel.tracking.mapper.ShowAndImpressionTypeToTrackingListNameMapper
import de.galronia.app.zenvivel.tracking.model.StreamingImpressionType
import logging.Logger2
import kotlinx.coroutines.launch

abstract class StreamingShowImpressionTrackingViewModel(
    statefulVideoPlayerHolder: ShowFlowProvider,
    val mapper: ShowAndImpressionTypeToTrackingListNameMapper,
    val impressionType: StreamingImpressionType
) : ShowProviderViewModel(statefulVideoPlayerHolder) {

    /**
     * Empty until the first successful mapping. After that it holds the name for the latest show
     * that mapped without throwing.
     */
    var listName = ""

    /**
     * listName only updates after this is called. Each call launches another collector in
     * viewModelScope, which ends when that scope is cancelled.
     */
    fun initShowSharedFlowCollection() {
        viewModelScope.launch {
            showFlow.collect { show ->
                val getListNameFromShowFlowResult = kotlin.runCatching {
                    mapper.map(
                        ShowAndImpressionTypeToTrackingListNameMapper.ShowAndImpressionType(
                            show,
                            impressionType
                        )
                    )
                }

                getListNameFromShowFlowResult.exceptionOrNull()?.let {
                    Logger2.e(
                        it,
                        "Error while getting list name from Show Flow and impression type: $impressionType"
                    )
                }

                // Only a success overwrites listName, so a failure keeps the last good name rather
                // than clearing it.
                getListNameFromShowFlowResult.onSuccess { listName = it }
            }
        }
    }

    /**
     * Only forwards its arguments to the base constructor.
     */
    class ImpressionTrackingVariantA(
        statefulVideoPlayerHolder: ShowFlowProvider,
        mapper: ShowAndImpressionTypeToTrackingListNameMapper,
        impressionType: StreamingImpressionType
    ) : StreamingShowImpressionTrackingViewModel(
        statefulVideoPlayerHolder,
        mapper,
        impressionType
    )

    class ImpressionTrackingVariantB(
        statefulVideoPlayerHolder: ShowFlowProvider,
        mapper: ShowAndImpressionTypeToTrackingListNameMapper,
        impressionType: StreamingImpressionType
    ) : StreamingShowImpressionTrackingViewModel(
        statefulVideoPlayerHolder,
        mapper,
        impressionType
    )
}
