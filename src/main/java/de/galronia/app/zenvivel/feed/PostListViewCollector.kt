/*
 * Turns each emitted list of posts into a post-list view event with the view model's screen name
 * and tracks it.
 */
package de.galronia.app.zenvivel.feed

import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import kotlinx.coroutines.flow.FlowCollector

internal class PostListViewCollector(private val viewModel: StreamsFeedViewModel) :
    FlowCollector<List<Post>> {
  override suspend fun emit(value: List<Post>) {
    val event = PostTrackingEvent.PostListViewEvent(viewModel.screenName, value)
    viewModel.track(event)
  }
}
