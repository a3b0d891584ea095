/*
 * Sends a consent status string under the shared key defined in
 * MarketConsentSerializedName.CONSENT.
 */
package de.galronia.app.data.user.model.request

import de.galronia.app.data.user.model.MarketConsentSerializedName
import com.google.gson.annotations.SerializedName

data class MarketConsentRequest(

    @SerializedName(MarketConsentSerializedName.CONSENT)
    val consentStatus: String
)
