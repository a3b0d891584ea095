/*
 * Tests three user use cases against recording fakes of the session, user and tracking
 * repositories. The checks cover which repository members the use cases call and with which
 * arguments, that the session's access token is the one passed on, and how a failing or missing
 * session is reported.
 */
package de.galronia.app.domain.user

import app.domain.tvshowlist.UserRepository
import app.operation.OperationResult
import de.galronia.app.domain.account.model.Password
import de.galronia.app.domain.error.Error
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.user.model.CurrentAndNewPassword
import de.galronia.app.domain.user.usecase.ChangeUserPasswordUseCase
import de.galronia.app.domain.user.usecase.MarketConsentUseCase
import de.galronia.app.domain.user.usecase.TrackUserDetailsForPersonalizationUseCase
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.common.model.Salutation
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionRepository
import tracking.TrackingRepository

@RunWith(RobolectricTestRunner::class)
class UserUseCasesTest {

    /**
     * The tests expect "access-token" to be the token the use cases forward.
     */
    private val session = Session("4711", "access-token", "refresh-token", "cross-device")

    @Test
    fun changePasswordUsesTheSessionTokenAndTracksAFailure() = runBlocking {
        val sessions = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        val users = RecordingFake(UserRepository::class.java)
        val tracking = RecordingFake(TrackingRepository::class.java)
        val password = CurrentAndNewPassword("Alt-Passwort1", Password("Neu-Passwort2"))

        ChangeUserPasswordUseCase(users.instance, tracking.instance, sessions.instance).execute(password)
        assertEquals("access-token", users.called("changeUserPassword").single().second.first())
        // A successful change tracks nothing.
        assertTrue(tracking.calls.isEmpty())

        val rejected = IllegalStateException("current password wrong")
        // changeUserPassword is a suspend member, so the fake fails it through the continuation
        // and the use case receives the plain IllegalStateException.
        val failingUsers = RecordingFake(UserRepository::class.java, failures = mapOf("changeUserPassword" to rejected))
        assertThrows(IllegalStateException::class.java) {
            // assertThrows takes a non-suspending lambda, hence the inner runBlocking.
            runBlocking { ChangeUserPasswordUseCase(failingUsers.instance, tracking.instance, sessions.instance).execute(password) }
        }
        // The tracking fake is reused from the successful run, which recorded nothing, so this
        // single trackFailure call comes from the failure and carries that same exception
        // instance.
        assertEquals(listOf<Any?>(rejected), tracking.called("trackFailure").single().second)
    }

    @Test
    fun marketConsentReportsLoadingThenAMissingSessionAsError() = runBlocking {
        // A null session must end in NoAccessToken without calling the user repository.
        val noSession = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to null))
        val users = RecordingFake(UserRepository::class.java)
        val results = MarketConsentUseCase.SendMarketConsentUseCase(users.instance, noSession.instance).execute(true).toList()
        assertEquals(OperationResult.Loading, results.first())
        assertTrue((results.last() as OperationResult.Error).error is Error.User.NoAccessToken)
        assertTrue(users.calls.isEmpty())

        val withSession = RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to session))
        // The users fake was still empty, so the single sendMarketConsent call comes from this
        // run, with the token first and the consent flag second.
        MarketConsentUseCase.SendMarketConsentUseCase(users.instance, withSession.instance).execute(false).toList()
        assertEquals(listOf<Any?>("access-token", false), users.called("sendMarketConsent").single().second)
    }

    @Test
    fun personalizationTracksTheDetailsOrClearsThemWhenThereAreNone() = runBlocking {
        val tracking = RecordingFake(TrackingRepository::class.java)
        val useCase = TrackUserDetailsForPersonalizationUseCase(tracking.instance)
        val person = UserDetails.PersonalInformation("Anna", "Muster", Salutation.MS, "4711", null, null, null)

        useCase.execute(person)
        useCase.execute(null)

        // A person leads to the tracked call and null to the cleared call, in that order and with
        // no other calls.
        assertEquals(listOf("onPersonalInformationTracked", "onPersonalInformationCleared"), tracking.calls.map { it.first })
    }
}
