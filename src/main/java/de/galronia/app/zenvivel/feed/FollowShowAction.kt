/*
 * A deferred action that follows a fixed show id through the fragment's view model.
 */
package de.galronia.app.zenvivel.feed

class FollowShowAction(
    private val fragment: StreamsFeedFragment,
    private val showId: String
) : () -> Unit {

    override fun invoke() {
        fragment.viewModel.followByShowId(showId)
    }
}
