/*
 * Pairs an access token with an optional postal invoice address for authenticated basket fetches.
 */
package de.galronia.app.domain.basket.model

import de.galronia.app.domain.common.model.Address

data class AuthenticatedBasketFetchParameter(
    val accessToken: String,
    val invoiceAddress: Address.Postal?,
)
