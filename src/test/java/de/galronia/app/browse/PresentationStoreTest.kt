/*
 * Checks the unidirectional data flow. An event is a StoreFactory whose create flow yields
 * actions. Each action's perform emits states, and a SideEffectProvider reads the current state
 * without emitting any. PickChannel supplies one action, which emits Loading and then Complete,
 * and one side effect, which appends to the shared seen list. The first test drives toStateFlow
 * directly with a closed channel. The second goes through the view model, which starts at its
 * default state.
 */
package de.galronia.app.browse

import android.os.Looper
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.viewmodel.OldUniDirectionalDataFlowViewModel
import org.robolectric.Shadows.shadowOf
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

/** The shake and the live message run on the presentation store: events -> actions -> states. */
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
                // This appends to the companion list so the side effect's run can be checked after
                // the flow ends. The list is shared by both tests and is never cleared.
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

    private class ShakeStore : OldUniDirectionalDataFlowViewModel<PickChannel, StateAction<ShakeResult>, ShakeResult>() {
        override fun createDefaultState(): ShakeResult = ShakeResult.Loading
    }

    @Test
    fun eventRunsItsActionsAndSideEffectsEmitNoState() = runBlocking {
        val store = Store()
        val states = mutableListOf<ShakeResult>()
        val events = Channel<PickChannel>(1)
        events.send(PickChannel(TvChannel.HSE24EXTRA))
        // Closing the channel after its single event gives the collection an end.
        events.close()
        // The callback records each state and also stores it, so later getCurrentState calls see
        // the latest one.
        with(store) { events.toStateFlow { states += it; state = it } }

        assertEquals(ShakeResult.Complete(TvChannel.HSE24EXTRA, 4711L), states.last())
        assertEquals(true, ShakeResult.Loading in states)
        // There are exactly two states, from Loading and Complete, so the side effect added none.
        assertEquals(2, states.size)
        assertEquals(true, seen.isNotEmpty())
    }

    @Test
    fun viewModelKeepsTheLastStateOfAnEvent() {
        val store = ShakeStore()
        assertEquals(ShakeResult.Loading, store.getCurrentState())
        store.startEventsDataFlow(PickChannel(TvChannel.HSE24TREND))
        // The view model's state only shows Complete after the main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ShakeResult.Complete(TvChannel.HSE24TREND, 4711L), store.getCurrentState())
    }

    companion object {
        val seen = mutableListOf<ShakeResult>()
    }
}
