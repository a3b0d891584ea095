/*
 * Pairs a show identifier with a customer identifier, either of which may be null.
 */
package de.galronia.app.domain.zenvivel.common.follow.model

data class ShowAndCustomerId(
    val showId: String?,
    val customerId: String?
)
