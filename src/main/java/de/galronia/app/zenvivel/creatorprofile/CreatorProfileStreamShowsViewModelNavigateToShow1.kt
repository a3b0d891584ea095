/*
 * Asks the view model's navigation channel to navigate to the show captured at construction, from
 * inside a coroutine.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.zenvivel.common.model.FeedShowUiModel
import kotlinx.coroutines.CoroutineScope

internal class CreatorProfileStreamShowsViewModelNavigateToShow1(private val viewModel: CreatorProfileStreamShowsViewModel, private val show: FeedShowUiModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        viewModel.navigationChannel.navigateTo(show)
    }
}
