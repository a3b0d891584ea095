/*
 * Checks the steps LoginUseCase takes after a successful and after a refused login, and that two
 * payment use cases pass the session's access token to the payment repository. login() builds the
 * use case from the given fakes plus consent and order history fakes that are never inspected.
 * Assertions read the recorded calls with single(), so a step called twice or with other arguments
 * fails the test.
 */
package de.galronia.app.domain.login

import app.domain.consent.ConsentManager
import app.domain.tvshowlist.UserRepository
import app.payment.PaymentRepository
import app.wishlist.repository.WishListRepository
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.login.usecase.LoginUseCase
import de.galronia.app.domain.payment.AddNewBankAccountUseCase
import de.galronia.app.domain.payment.SetDefaultPaymentUseCase
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.tracking.login.model.LoginType
import de.galronia.app.domain.user.model.UserDetails
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import orderhistory.OrderHistoryRepository
import session.SessionRepository
import tracking.TrackingRepository

@RunWith(RobolectricTestRunner::class)
class LoginAndPaymentUseCasesTest {

    /**
     * The second value is the access token that the wish list, user and payment calls are expected
     * to receive.
     */
    private val session = Session("4711", "access-token", "refresh-token", "cross-device")
    /**
     * User details without addresses; login must store exactly this object after fetching it.
     */
    private val details = UserDetails(
        UserDetails.PersonalInformation("Anna", "Muster", Salutation.MS, "4711", null, null, null),
        null, null, PaymentMethod.Type.INVOICE,
    )
    private val credentials = LoginUseCase.CredentialsAndLoginType(Credentials("anna@example.org", "Geheim-1"), LoginType.Email)

    private fun login(sessions: RecordingFake<SessionRepository>, wishList: RecordingFake<WishListRepository>,
                      users: RecordingFake<UserRepository>, tracking: RecordingFake<TrackingRepository>) =
        LoginUseCase(sessions.instance, wishList.instance, users.instance, tracking.instance,
            RecordingFake(ConsentManager::class.java).instance, RecordingFake(OrderHistoryRepository::class.java).instance)

    /**
     * isWishListEmpty answers false, so the wish list migration is expected to run with the
     * session's token.
     */
    @Test
    fun loginMigratesTheWishListThenSavesAndTracksTheUser() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        val wishList = RecordingFake(WishListRepository::class.java, answers = mapOf("isWishListEmpty" to false))
        val users = RecordingFake(UserRepository::class.java, answers = mapOf("fetchUserAddress" to details))
        val tracking = RecordingFake(TrackingRepository::class.java)

        login(sessions, wishList, users, tracking)(credentials)

        // login receives the Credentials alone; the LoginType is not passed to the session
        // repository.
        assertEquals(listOf<Any?>(Credentials("anna@example.org", "Geheim-1")), sessions.called("login").single().second)
        assertEquals(listOf<Any?>("access-token"), wishList.called("migrateWishList").single().second)
        assertEquals(listOf<Any?>("access-token"), users.called("fetchUserAddress").single().second)
        // The details fetched with the token are handed on unchanged to persistPersonalDetails.
        assertEquals(listOf<Any?>(details), users.called("persistPersonalDetails").single().second)
        // The tracking calls must happen in exactly this order, and loadProfileSummary's first
        // argument is 4711.
        assertEquals(listOf("loadProfileSummary", "applyLoginState", "trackLogin"), tracking.calls.map { it.first })
        assertEquals("4711", tracking.called("loadProfileSummary").single().second.first())
    }

    /**
     * A login exception is reported to trackLoginFailure and rethrown; since Throwable compares by
     * identity, assertEquals proves the same instance arrives unwrapped.
     */
    @Test
    fun aFailedLoginIsTrackedAndRethrownWithoutTheLaterSteps() {
        val refused = IllegalStateException("wrong password")
        val sessions = RecordingFake(SessionRepository::class.java, failures = mapOf("login" to refused))
        val wishList = RecordingFake(WishListRepository::class.java, answers = mapOf("isWishListEmpty" to true))
        val users = RecordingFake(UserRepository::class.java)
        val tracking = RecordingFake(TrackingRepository::class.java)

        // assertThrows takes a plain lambda, so the suspending call runs in its own runBlocking.
        val thrown = assertThrows(IllegalStateException::class.java) {
            runBlocking { login(sessions, wishList, users, tracking)(credentials) }
        }
        assertEquals(refused, thrown)
        assertEquals(listOf<Any?>(refused), tracking.called("trackLoginFailure").single().second)
        assertTrue(users.calls.isEmpty())
        // Not even isWishListEmpty is asked, so no wish list call happens before the failing login
        // call.
        assertTrue(wishList.calls.isEmpty())
    }

    @Test
    fun paymentUseCasesPassTheSessionTokenToThePaymentRepository() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        val payments = RecordingFake(PaymentRepository::class.java)

        AddNewBankAccountUseCase(payments.instance, sessions.instance)
            .execute(AddNewBankAccountUseCase.IbanAndAccountHolder("DE02120300000000202051", "Anna Muster"))
        SetDefaultPaymentUseCase(payments.instance, sessions.instance).execute(PaymentMethod.Type.DIRECT_DEBIT)

        // addBankAccount takes token, holder and IBAN, while IbanAndAccountHolder lists the IBAN
        // first, so the use case reorders the two values.
        assertEquals(listOf<Any?>("access-token", "Anna Muster", "DE02120300000000202051"), payments.called("addBankAccount").single().second)
        assertEquals(listOf<Any?>("access-token", PaymentMethod.Type.DIRECT_DEBIT), payments.called("setDefaultPaymentMethod").single().second)
    }
}
