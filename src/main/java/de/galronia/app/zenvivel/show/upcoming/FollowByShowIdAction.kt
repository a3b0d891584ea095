/*
 * Follows a show when invoked: it reads the show id from a successful status holder and launches
 * the view model's follow call in the view model's scope.
 */
package de.galronia.app.zenvivel.show.upcoming

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import status.Status.Completed.Success

class FollowByShowIdAction(
    private val fragment: TeaserStreamFragment,
    private val holder: Success,
) : Function0<Unit> {
    override fun invoke() {
        val viewModel = fragment.upcomingShowTeaserViewModel
        val showId = holder.information as String
        viewModel.viewModelScope.launch {
            viewModel.followByShowId(showId)
        }
    }
}
