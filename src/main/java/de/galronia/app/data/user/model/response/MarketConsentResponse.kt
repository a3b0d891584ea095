package de.galronia.app.data.user.model.response

import de.galronia.app.data.user.model.MarketConsentSerializedName
import com.google.gson.annotations.SerializedName as b_2

/**
 * Shares its consent key with MarketConsentRequest and adds a phone number, and both may be null.
 */
data class MarketConsentResponse(

    @b_2(MarketConsentSerializedName.CONSENT)
    val consentStatus: String?,

    @b_2(MarketConsentSerializedName.PHONE_NUMBER)
    val phoneNumber: String?
)
