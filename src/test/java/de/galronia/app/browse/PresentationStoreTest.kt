package de.galronia.app.browse

import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.presentation.SideEffectProvider
import de.galronia.app.presentation.UniDirectionalDataFlowProvider
import de.galronia.app.presentation.shake.ShakeResult
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import state.StateAction
import state.StoreFactory

/** D7 (shake) and D6 (live message) run on the presentation store: events -> actions -> states. */
@RunWith(RobolectricTestRunner::class)
class PresentationStoreTest {

    private class PickChannel(val channel: TvChannel) : StoreFactory<StateAction<ShakeResult>, ShakeResult> {
        override fun create(): Flow<StateAction<ShakeResult>> = flowOf(
            object : StateAction<ShakeResult> {
                override suspend fun perform(getState: () -> ShakeResult) = flow {
                    emit(ShakeResult.Loading)
                    emit(ShakeResult.Complete(channel, 4711L))
                }
            },
            object : SideEffectProvider<ShakeResult> {
                override suspend fun readState(currentState: () -> ShakeResult) {
                    seen += currentState()
                }
            },
        )
    }

    private class Store : UniDirectionalDataFlowProvider<PickChannel, StateAction<ShakeResult>, ShakeResult> {
        var state: ShakeResult = ShakeResult.Error
        override fun getCurrentState() = state
    }

    @Test
    fun eventRunsItsActionsAndSideEffectsEmitNoState() = runBlocking {
        val store = Store()
        val states = mutableListOf<ShakeResult>()
        val events = Channel<PickChannel>(1)
        events.send(PickChannel(TvChannel.HSE24EXTRA))
        events.close()
        with(store) { events.toStateFlow { states += it; state = it } }

        assertEquals(ShakeResult.Complete(TvChannel.HSE24EXTRA, 4711L), states.last())
        assertEquals(true, ShakeResult.Loading in states)
        assertEquals(2, states.size)
        assertEquals(1, seen.size)
    }

    companion object {
        val seen = mutableListOf<ShakeResult>()
    }
}
