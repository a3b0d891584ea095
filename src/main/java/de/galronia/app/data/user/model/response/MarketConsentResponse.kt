/*
 * Reads nullable consent status and phone number; the consent key is the one MarketConsentRequest
 * also sends.
 */
package de.galronia.app.data.user.model.response

import de.galronia.app.data.user.model.MarketConsentSerializedName
import com.google.gson.annotations.SerializedName

data class MarketConsentResponse(

    @SerializedName(MarketConsentSerializedName.CONSENT)
    val consentStatus: String?,

    @SerializedName(MarketConsentSerializedName.PHONE_NUMBER)
    val phoneNumber: String?
)
