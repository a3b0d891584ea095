/*
 * Tracks a click on a post list. The postId string is decoded as JSON into tracking info, paired
 * with postListPosition and passed to postTrackingUseCase. Decoding and tracking errors are
 * logged, not rethrown.
 */
package de.galronia.app.dynamiccontent.viewmodel

import logging.Logger2
import serialization.Json2
import de.galronia.app.domain.tracking.post.model.PostAndCreatorTrackingInfo
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

private suspend fun DynamicContentViewModel.onPostClicked(postId: String) {
    try {
        // postId must hold a serialized PostAndCreatorTrackingInfo. If decoding throws, nothing is
        // tracked and the raw key is logged with the error.
        val postTrackingInfo =
            Json2.decodeFromString(PostAndCreatorTrackingInfo.serializer(), postId)
        val event =
            PostTrackingEvent.PostListClickEvent(
                postTrackingInfo,
                postListPosition
            )
        postTrackingUseCase.execute(event)
    } catch (error: Throwable) {
        if (error is CancellationException) {
            currentCoroutineContext().ensureActive()
        }
        Logger2.errorLogger.e(error, "Error tracking PostListClickEvent with key $postId")
    }
}
