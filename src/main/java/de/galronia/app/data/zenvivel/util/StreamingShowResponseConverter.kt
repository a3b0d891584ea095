/*
 * Lets an implementer turn a streaming show response into shows and posts through its own mapper
 * property, with the extension function delegating straight to mapper.map and logging any
 * throwable.
 */
package de.galronia.app.data.zenvivel.util

import de.galronia.app.data.zenvivel.common.model.StreamingShowResponse
import de.galronia.app.data.zenvivel.feed.mapper.StreamingShowResponseToStreamingShowsAndPostsMapper
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts
import logging.Logger2

interface StreamingShowResponseConverter {

    val mapper: StreamingShowResponseToStreamingShowsAndPostsMapper

    suspend fun StreamingShowResponse.toStreamShowsAndPosts(): StreamShowsAndPosts {
        return try {
            mapper.map(this)
        } catch (t: Throwable) {
            Logger2.e(t, "Failed to map stream show response to stream shows and posts")
            // Rethrowing the same throwable keeps mapping errors and coroutine cancellation
            // propagating unchanged.
            throw t
        }
    }
}
