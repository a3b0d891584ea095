package de.galronia.app.account

import com.urbanairship.UAirship
import de.galronia.app.Screen
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.tracking.login.model.LoginType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext

/** The logged-in customer's details, on Home, identify the Airship contact by the customer number. */
class AirshipContactJobTest : StandInAppTest() {
    @Test
    fun theLoggedInCustomerIsAirshipsNamedUser() {
        val controller = startLoggedIn("anna@example.org", "secret1")
        // logged in as the login form does (LoginUseCase also stores the customer's details)
        runBlocking { GlobalContext.get().get<LoginUseCase>()(LoginUseCase.CredentialsAndLoginType(Credentials("anna@example.org", "secret1"), LoginType.Email)) }
        Screen.await { UAirship.shared().contact.namedUserId != null }
        assertEquals("100001", UAirship.shared().contact.namedUserId)
        controller.finishLoggedIn()
    }
}
