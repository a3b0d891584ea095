/*
 * Maps UI events to store actions: selecting a tab yields a one-element flow holding a
 * SetSelectedChannel action for that channel.
 */
package de.galronia.app.presentation.shake

import de.galronia.app.domain.tvshow.model.TvChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import state.StoreFactory

sealed class ShakeEvent : StoreFactory<ShakeAction, ShakeResult> {

    data class OnTabSelected(val tvChannel: TvChannel) : ShakeEvent() {

        override fun create(): Flow<ShakeAction> =
            flowOf(ShakeAction.SetSelectedChannel(tvChannel))
    }
}
