package app.creator

import de.galronia.app.domain.zenvivel.creatorprofile.model.CreatorInformation

interface CreatorProfileRepository {
    /**
     * This getter does not suspend and may return null, unlike the suspending fetch, update and
     * delete calls.
     */
    fun getCreatorInformation(): CreatorInformation?
    
    suspend fun fetchCreatorInformation(creatorName: String): Any?

    suspend fun updateCreatorInformation(
        isFollowing: Boolean,
        followerCount: Int,
        creatorName: String,
    ): Any?
    
    suspend fun deleteCreatorInformation(creatorName: String): Any?

    fun clear()
}
