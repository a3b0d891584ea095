/*
 * Immutable record of a customer id with its session tokens.
 */
package de.galronia.app.domain.login.model

import java.io.Serializable

/**
 * Serializable permits Java object serialization.
 */
data class Session(
        val customerId: String,
        val accessToken: String,
        val refreshToken: String,
        val crossDeviceTrackingToken: String
) : Serializable
