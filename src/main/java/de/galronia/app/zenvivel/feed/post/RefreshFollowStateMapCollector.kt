/*
 * Replaces each refresh event with the value userInformationState.stateFlow holds when the event
 * arrives.
 */
package de.galronia.app.zenvivel.feed.post

import de.galronia.app.zenvivel.feed.post.model.PostEvent
import kotlinx.coroutines.flow.FlowCollector

// Maps refresh event to current userInformationState.stateFlow value.
class RefreshFollowStateMapCollector(
    private val downstream: FlowCollector<Any?>,
    private val viewModel: PostsViewModel,
) : FlowCollector<Any?> {
    override suspend fun emit(event: Any?) {
        // Throws ClassCastException on any other value, so input must arrive already filtered, as
        // RefreshFollowStateFilter does.
        event as PostEvent.OnRefreshFollowState
        downstream.emit(viewModel.userInformationState.stateFlow.value)
    }
}
