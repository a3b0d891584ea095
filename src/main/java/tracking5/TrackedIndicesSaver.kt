/*
 * Saves tracked index ranges across state restoration, and logs post media that failed to map.
 */
package tracking5

import androidx.compose.runtime.saveable.Saver
import de.galronia.app.domain.post.model.Post
import logging.Logger
import app.ui.TrackedIndexRange

/**
 * Stores the range as its first and last ends. IntRange.EMPTY (1..0) saves as (1, 0) and restores
 * as 1..0, which is still empty.
 */
internal fun TrackedIndicesSaver(): Saver<TrackedIndexRange, Pair<Int, Int>> = Saver(
    save = { Pair(it.trackedRange.first, it.trackedRange.last) },
    restore = { TrackedIndexRange(it.first..it.second) },
)

// Logs a post media entry that could not be mapped.
val logMediaMappingFailure: (Post.Media, Throwable) -> Unit = { postMedia, throwable ->
    Logger.e(throwable, "Couldn't map $postMedia")
}
