package app.creator.holder

import app.creator.CreatorProfileRepository

/**
 * Wraps a CreatorProfileRepository and exposes it unchanged, with no extra logic.
 */
class CreatorProfileHolder(
    val creatorRepository: CreatorProfileRepository,
)
