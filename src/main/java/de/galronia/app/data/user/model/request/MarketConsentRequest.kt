package de.galronia.app.data.user.model.request

import de.galronia.app.data.user.model.MarketConsentSerializedName
import com.google.gson.annotations.SerializedName as b_2

/**
 * The consent status is a String rather than a Boolean, under the same key the response reads.
 */
data class MarketConsentRequest(

    @b_2(MarketConsentSerializedName.CONSENT)
    val consentStatus: String
)
