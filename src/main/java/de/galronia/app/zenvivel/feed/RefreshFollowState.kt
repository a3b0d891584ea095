package de.galronia.app.zenvivel.feed

/**
 * Suspend lambda that triggers a refresh of the creators' follow state.
 * */
class RefreshFollowState(private val viewModel: StreamsFeedViewModel) {
    suspend operator fun invoke() {
        // send may suspend until the channel can take this refresh signal.
        viewModel.manualRefreshChannel.send(Unit)
    }
}
