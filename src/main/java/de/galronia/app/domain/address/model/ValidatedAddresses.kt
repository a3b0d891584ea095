/*
 * Holds validated addresses: the complete list is required, and the partial list is optional and
 * defaults to null.
 */
package de.galronia.app.domain.address.model

import de.galronia.app.domain.common.model.ValidatedAddress

data class ValidatedAddresses(
    val completeAddresses: List<ValidatedAddress>,
    val partialAddresses: List<ValidatedAddress>? = null
)
