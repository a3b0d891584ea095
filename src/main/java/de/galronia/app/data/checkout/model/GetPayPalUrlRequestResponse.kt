/*
 * Response that holds the redirect URL read from the redirect_url key.
 */
package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName

data class GetPayPalUrlRequestResponse(
    @SerializedName("redirect_url")
    var redirectUrl: String
)
