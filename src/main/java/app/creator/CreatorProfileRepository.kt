package app.creator

import de.galronia.app.domain.zenvivel.creatorprofile.model.Creator
import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation
import de.galronia.app.domain.zenvivel.feed.model.StreamShowsAndPosts

interface CreatorProfileRepository {
    /**
     * This getter does not suspend and may return null, unlike the suspending fetch, update and
     * delete calls.
     */
    fun getCreatorInformation(): CreatorInformation?
    
    suspend fun fetchCreatorInformation(creatorName: String): CreatorInformation

    /** A creator's shows (live, upcoming, recorded) and first posts, for the creator profile. */
    suspend fun getStreamShowsAndPostsByCreatorId(creatorId: String): StreamShowsAndPosts

    /** The creators suggested to follow (the creators' suggestion of the given audience). */
    suspend fun getCreatorSuggestion(reload: Boolean, perPage: Int, query: String): List<Creator>

    fun clear()
}
