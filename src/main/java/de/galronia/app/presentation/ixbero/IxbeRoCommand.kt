package de.galronia.app.presentation.ixbero

import app.di.factories.ActionEnvelope
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.ixbero.model.NavigationSource
import de.galronia.app.zenvivel.common.follow.viewmodel.FilteringFlow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

/**
 * Each command builds, through create(), the object handed on for dispatch. The return type is
 * Any, so the callers decide how to read it.
 */
sealed class IxbeRoCommand : StoreFactory<IxbeRoAction, IxbeRoState> {
    data class PollItemsByChannel(val tvChannel: TvChannel) : IxbeRoCommand() {
        override fun create(): Any = ActionEnvelope(0, IxbeRoAction.LoadOnAirProducts.Poll(tvChannel))
    }

    data class InitLoadItemsByChannel(val tvChannel: TvChannel) : IxbeRoCommand() {
        override fun create(): Any = ActionEnvelope(0, IxbeRoAction.LoadOnAirProducts.Initial(tvChannel))
    }

    data class LoadItems(val items: List<Long>) : IxbeRoCommand() {
        override fun create(): Any = ActionEnvelope(0, IxbeRoAction.LoadProducts(items))
    }

    data class SelectProduct(
        val productSku: Long,
        val navigationSource: NavigationSource?
    ) : IxbeRoCommand() {
        /**
         * The tracking action comes first, so it is emitted before SelectProduct. When the source
         * is missing or DynamicContent, a null stands in its place.
         */
        override fun create(): Any =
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
            )
    }

    object LoadSalesDriversCommand : IxbeRoCommand() {
        override fun create(): Any = ActionEnvelope(0, IxbeRoAction.LoadSalesDrivers)
    }
}
