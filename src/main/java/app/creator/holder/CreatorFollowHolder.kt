/*
 * Carries one CreatorProfileRepository as a read-only property, with no methods.
 */
package app.creator.holder

import app.creator.CreatorProfileRepository

class CreatorFollowHolder(
    val creatorRepository: CreatorProfileRepository,
)
