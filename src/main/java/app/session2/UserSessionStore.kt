package app.session2

import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.order.history.model.OrderInsights
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails

interface UserSessionStore {


    /**
     * Only currentLogin is required; every other part may be passed as null.
     */
    suspend fun loadProfileSummary(
        currentLogin: String,
        userDetails: UserDetails?,
        orderInsights: OrderInsights?,
        consentValues: ConsentAcceptanceValues?,
        loginState: LoginState?,
    )

    suspend fun saveConsentValues(consentAcceptance: ConsentAcceptanceValues?)
}
