/*
 * Pairs a start and an end Instant, and nothing here checks their order.
 */
package com.ixbefen.chat.corelib.domain.chat.model

import kotlinx.datetime.Instant

data class OffsetDuration(
    val startInstant: Instant,
    val endInstant: Instant
)
