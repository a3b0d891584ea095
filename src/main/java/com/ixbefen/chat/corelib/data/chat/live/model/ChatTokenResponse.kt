/*
 * Decodes a token, its session and token expiry times as unparsed strings, and a list of
 * capability strings.
 */
package com.ixbefen.chat.corelib.data.chat.live.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatTokenResponse(
    @SerialName("session_expiration_time")
    val sessionExpirationTime: String,
    val token: String,
    @SerialName("token_expiration_time")
    val tokenExpirationTime: String,
    val capabilities: List<String>,
)
