package de.galronia.app.zenvivel.feed.post

import android.content.ComponentName
import de.galronia.app.domain.tracking.post.model.PostTrackingEvent
import logging.Logger2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

// Like runCatching, but rethrows a CancellationException when the calling coroutine is no longer active.
internal suspend inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: Throwable) {
        // ensureActive throws only if the coroutine's job is cancelled; a CancellationException
        // raised while the caller is still active is kept as an ordinary failure.
        if (e is CancellationException) coroutineContext.ensureActive()
        Result.failure(e)
    }

// Passes a failure on unchanged, otherwise runs the next step with cancellation-aware error handling.
internal suspend inline fun <T, R> Result<T>.andThenCancellable(block: (T) -> R): Result<R> {
    if (isFailure) {
        if (exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return Result.failure(exceptionOrNull() ?: IllegalStateException("Current state is failure without exception!"))
    }
    return runCatchingCancellable { block(getOrThrow()) }
}

internal suspend fun PostsViewModel.trackPostShare(postId: String?, componentName: ComponentName) {
    runCatchingCancellable {
        postId ?: throw IllegalArgumentException("No post id tied to share")
    }.andThenCancellable { id ->
        getCreatorAndPostTrackingInfoByPostId(id) ?: throw IllegalArgumentException("Post and creator tracking info must not be null")
    }.andThenCancellable { postAndCreatorTrackingInfo ->
        Pair(postAndCreatorTrackingInfo, componentNameToShareDestinationMapper.map(componentName))
    }.andThenCancellable { (postAndCreatorTrackingInfo, shareDestination) ->
        val amountOfPosts = getLoadedPostsCount(postsUiState.value)
        postTrackingUseCase.execute(PostTrackingEvent.Share.ToApp(postAndCreatorTrackingInfo, amountOfPosts, shareDestination))
    }.onFailure {
        // The same check as in the helpers, so a cancelled caller ends here rather than logging.
        if (it is CancellationException) coroutineContext.ensureActive()
        Logger2.instance.e(it, "Could not track post share")
    }
}
