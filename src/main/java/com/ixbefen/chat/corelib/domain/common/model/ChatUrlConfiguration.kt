/*
 * Holds the REST base URL and the WebSocket endpoint; each has a default, so callers can override
 * just one.
 */
package com.ixbefen.chat.corelib.domain.common.model

import url.Url

data class ChatUrlConfiguration(
    val apiBaseUrl: Url = Url("https://www.shop.example/"),
    val socketUrl: Url = Url("wss://edge.ivschat.eu-west-1.amazonaws.com"),
)
