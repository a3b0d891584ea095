/*
 * Wraps one UserRepository as a read-only property, adding no behavior.
 */
package app.config.holder

import app.domain.tvshowlist.UserRepository

class UserRepositoryHolder(
    val userRepository: UserRepository,
)
