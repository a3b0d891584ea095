/*
 * Copies creator profile state into the follow state. A Complete value replaces
 * followStateViewModel.followState with a Follow built from its creatorId and name; other states,
 * and null, change nothing.
 */
package app.zenvivel.navigation

import de.galronia.app.domain.zenvivel.common.follow.model.Follow
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class CreatorProfileFollowCollector<T>(val fragment: CreatorProfileFragment) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here.
        val viewState = value as CreatorProfileUiState?
        if (viewState is CreatorProfileUiState.Complete) {
            val viewModel = fragment.followStateViewModel
            val follow = Follow(viewState.creatorId, viewState.name, "")
            viewModel.followState.update { follow }
        }
    }
}
