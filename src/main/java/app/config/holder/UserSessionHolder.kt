/*
 * Exposes a UserRepository as its only read-only property, nothing more.
 */
package app.config.holder

import app.domain.tvshowlist.UserRepository

class UserSessionHolder(
    val userRepository: UserRepository,
)
