package app.creator.holder

import app.creator.CreatorProfileRepository
import kotlinx.coroutines.flow.flow

/**
 * Wraps a CreatorProfileRepository and exposes it unchanged, with no extra logic.
 */
class CreatorProfileHolder(
    val creatorRepository: CreatorProfileRepository,
) {
    /** The creator's shows and posts (used by CreatorProfileStreamShowsViewModel). */
    fun execute(creatorId: String) = flow { emit(creatorRepository.getStreamShowsAndPostsByCreatorId(creatorId)) }
}
