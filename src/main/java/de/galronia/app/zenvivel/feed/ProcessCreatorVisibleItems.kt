/*
 * Looks up the creators whose positions fall within a given index range of the streams feed, maps
 * them to tracking info and hands that list to the visible-items processor.
 */
package de.galronia.app.zenvivel.feed

/**
 * Suspend lambda used in [StreamsFeedViewModel.processCreatorVisibleItems]
 */
class ProcessCreatorVisibleItems(
    private val viewModel: StreamsFeedViewModel,
    private val range: IntRange,
) {
    suspend operator fun invoke() {
        // Mapping failures are ignored silently
        runCatching {
            // A failure in the range lookup as well as in the mapping lands in runCatching, so
            // process is then not called at all.
            viewModel.creatorToCreatorTrackingInfoMapper.mapList(
                viewModel.getCreatorsInRange(
                    viewModel.streamsFeedFlow,
                    range
                )
            )
        }.onSuccess { trackingInfos ->
            viewModel.creatorVisibleItemsProcessor.process(trackingInfos.toList())
        }
    }
}
