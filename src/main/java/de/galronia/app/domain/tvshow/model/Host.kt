package de.galronia.app.domain.tvshow.model

import java.io.Serializable

/** A presenter of a TV show, as the schedule names them. */
data class Host(
    val firstName: String,
    val lastName: String,
) : Serializable
