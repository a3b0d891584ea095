package de.galronia.app.zenvivel.player.model

import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.user.model.UserDetails

/**
 * Bundles an optional session with optional personal details; either may be null independently.
 */
data class SessionAndPersonalInformation(
    val session: Session?,
    val personalInformation: UserDetails.PersonalInformation?
)
