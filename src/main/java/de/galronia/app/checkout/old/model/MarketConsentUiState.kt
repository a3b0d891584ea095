/*
 * Separates two market consent flows. Get decides whether to show the banner and supplies a phone
 * number when it is shown. Send reports loading, success or an error with a string resource.
 */
package de.galronia.app.checkout.old.model

import de.galronia.app.R
import androidx.annotation.StringRes

sealed class MarketConsentUiState {

    sealed class Get : MarketConsentUiState() {

        object Loading : Get()

        data class ShowBanner(val phoneNumber: String) :
            Get()

        object DoNotShowBanner :
            Get()
    }

    sealed class Send : MarketConsentUiState() {

        object Loading : Send()

        object Success : Send()

        // Defaults to the generic error string resource
        data class Error(@StringRes val errorResId: Int = R.string.market_consent_send_error) : Send()
    }

}
