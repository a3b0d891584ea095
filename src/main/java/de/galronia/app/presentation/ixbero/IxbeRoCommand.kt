/*
 * Turns each screen command into a Flow of IxbeRoAction values through create(), as required by
 * StoreFactory typed on IxbeRoAction and IxbeRoState. Most commands wrap their arguments in a
 * single action, while product selection may also emit a tracking side effect listed before the
 * selection action. The commands hold no shared state.
 */
package de.galronia.app.presentation.ixbero

import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.ixbero.model.NavigationSource
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

/**
 * Each command builds, through create(), the actions handed on for dispatch.
 */
sealed class IxbeRoCommand : StoreFactory<IxbeRoAction, IxbeRoState> {
    data class PollItemsByChannel(val tvChannel: TvChannel) : IxbeRoCommand() {
        /**
         * Polling and initial loading take the same channel but map to different LoadOnAirProducts
         * variants, Poll versus Initial.
         */
        override fun create(): Flow<IxbeRoAction> = flowOf(IxbeRoAction.LoadOnAirProducts.Poll(tvChannel))
    }

    data class InitLoadItemsByChannel(val tvChannel: TvChannel) : IxbeRoCommand() {
        override fun create(): Flow<IxbeRoAction> = flowOf(IxbeRoAction.LoadOnAirProducts.Initial(tvChannel))
    }

    data class LoadItems(val items: List<Long>) : IxbeRoCommand() {
        override fun create(): Flow<IxbeRoAction> = flowOf(IxbeRoAction.LoadProducts(items))
    }

    data class SelectProduct(
        val productSku: Long,
        val navigationSource: NavigationSource?
    ) : IxbeRoCommand() {
        override fun create(): Flow<IxbeRoAction> =
            FilteringFlow(
                flowOf(
                    if (navigationSource !== null && navigationSource !is NavigationSource.DynamicContent) {
                        IxbeRoAction.IxbeRoSideEffect.TrackRecommendationClick(productSku)
                    } else {
                        null
                    },
                    IxbeRoAction.SelectProduct(productSku, navigationSource)
                ),
                1
            ).filterIsInstance<IxbeRoAction>()
    }

    object LoadSalesDriversCommand : IxbeRoCommand() {
        override fun create(): Flow<IxbeRoAction> = flowOf(IxbeRoAction.LoadSalesDrivers)
    }
}
