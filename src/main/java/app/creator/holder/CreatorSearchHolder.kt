/*
 * Holds a CreatorProfileRepository in one read-only val and defines no operations.
 */
package app.creator.holder

import app.creator.CreatorProfileRepository

class CreatorSearchHolder(
    val creatorRepository: CreatorProfileRepository,
)
