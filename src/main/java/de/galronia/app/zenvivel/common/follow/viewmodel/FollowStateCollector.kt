/*
 * Writes each emitted follow UI state into the view model's followUiStateFlow, replacing its
 * current value, so a flow can be collected straight into it.
 */
package de.galronia.app.zenvivel.common.follow.viewmodel

import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class FollowStateCollector(
    private val viewModel: FollowStateViewModel,
) : FlowCollector<FollowUiState> {
    override suspend fun emit(value: FollowUiState) {
        viewModel.followUiStateFlow.update { value }
    }
}
