/*
 * Tracks a click on a post. The tracking key is parsed as JSON into post and creator info, then
 * combined with the view model's current post count into a list-click event, which is passed to
 * the post tracking use case.
 */
package de.galronia.app.zenvivel.creatorprofile

import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import logging.ErrorLogger

class CreatorProfileStreamShowsViewModelOnPostClicked1 (private val viewModel: CreatorProfileStreamShowsViewModel,
    private val trackingKey: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // A failure while decoding the key or building the event is logged together with the key
        // and not thrown.
        kotlin.runCatching {
            Json.decodeFromString(PostAndCreatorTrackingInfo.serializer(), trackingKey)
        }.mapCatching { postAndCreatorTrackingInfo ->
            PostTrackingEvent.PostListClickEvent(
                postAndCreatorTrackingInfo = postAndCreatorTrackingInfo,
                postsCount = viewModel.postsCount()
            )
        }.onSuccess { postListClickEvent ->
            runCatching {
                // The nested runCatching keeps a use-case failure apart from the outer onFailure,
                // and logs it with the same message.
                viewModel.postTrackingUseCase.execute(postListClickEvent)
            }.onFailure { exception ->
                ErrorLogger.e(exception, "Error tracking PostListClickEvent with key $trackingKey")
            }
        }.onFailure { exception ->
            ErrorLogger.e(exception, "Error tracking PostListClickEvent with key $trackingKey")
        }
    }
}
