package de.galronia.app.data.checkout.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * Holds only redirectUrl, which is non-null and has no default.
 */
data class GetPayPalUrlRequestResponse(
    @b_2("redirect_url")
    var redirectUrl: String
)
