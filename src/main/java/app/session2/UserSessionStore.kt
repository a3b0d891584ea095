/*
 * Declares suspending writes of user properties for two cases. The logged-in case takes a customer
 * id plus optional details, order insights, consent and login state. The logged-out case takes
 * consent values only.
 */
package app.session2

import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.order.history.model.OrderInsights
import de.galronia.app.domain.user.model.LoginState
import de.galronia.app.domain.user.model.UserDetails

interface UserSessionStore {

    suspend fun setLoggedInUserProperties(
        customerId: String,
        userDetails: UserDetails?,
        orderInsights: OrderInsights?,
        consentAcceptanceValues: ConsentAcceptanceValues?,
        loginState: LoginState?,
    )

    suspend fun setLoggedOutUserProperties(values: ConsentAcceptanceValues?)
}
