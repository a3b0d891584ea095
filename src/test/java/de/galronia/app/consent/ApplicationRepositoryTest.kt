package de.galronia.app.consent

import app.cache.CohortRepository
import app.consent3.ConsentRepository
import de.galronia.app.domain.cohort.model.Cohort
import de.galronia.app.domain.cohort.model.CohortAlias
import de.galronia.app.domain.consent.model.ServiceConsent
import app.domain.consent.ConsentManager
import app.domain.tvshowlist.UserRepository
import app.network2.LimelightApiConfig
import auth.AccessTokenFormatter
import de.galronia.app.data.payment.model.request.SetDefaultPaymentMethodRequest
import de.galronia.app.domain.checkout.model.PaymentMethod
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import de.galronia.app.HseApplication
import de.galronia.app.data.consent.model.ConsentServiceId
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.consent.model.ConsentAcceptanceValues
import de.galronia.app.domain.consent.usecase.InitializeServiceConsentUseCase
import de.galronia.app.domain.login.model.Credentials
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import session.SessionRepository
import stubs.backend.BackendStandIn
import timber.log.Timber

/** The running app's Koin holds the application, user and cohort repositories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = HseApplication::class)
class ApplicationRepositoryProbeTest {
    @After
    fun tearDown() {
        // Timber's trees are process-wide, so uprooting them keeps the trees planted by the
        // application from piling up over tests.
        Timber.uprootAll()
        stopKoin()
    }

    @Test
    fun theRunningAppBindsItsRepositories() {
        // GlobalContext.get() only works once Koin is started, and nothing in this class starts
        // it, so this is the Koin that came up with the application.
        val koin = GlobalContext.get()
        // The consent binding must also be the ConsentRepository implementation; the other two
        // gets pass as long as they resolve without throwing.
        assertTrue(koin.get<ConsentManager>() is ConsentRepository)
        koin.get<UserRepository>()
        koin.get<CohortRepository>()
    }
}

/** Consent, cohort and user jobs through the repositories the app's Koin modules build, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ApplicationRepositoryTest {
    private val standIn = BackendStandIn.startNew()
    private val koin = startAppKoin()
    private val consent = koin.get<ConsentManager>()

    @After
    fun tearDown() {
        stopKoin()
        standIn.stop()
        Usercentrics.reset()
    }

    @Test
    fun aNewInstallMustGiveConsentWhichTheCleanUpForgets() = runBlocking {
        // Starts from an SDK with no stored decision, whatever an earlier test left behind.
        Usercentrics.reset()
        // koin.get() resolves the use case's second dependency from the graph; after execute, a
        // new install reports that consent is required.
        InitializeServiceConsentUseCase(consent, koin.get()).execute()
        assertTrue(consent.isConsentRequired())

        // The consent dialog saves the user's choice: personalization only.
        Usercentrics.instance.saveDecisions(listOf(UserDecision(ConsentServiceId.PERSONALIZATION.templateId, true)), UsercentricsConsentType.EXPLICIT)
        assertFalse(consent.isConsentRequired())
        // Only the third flag is set, which matches the single granted personalization decision.
        assertEquals(ConsentAcceptanceValues(false, false, true), consent.getAcceptanceValues())

        // The app's clean-up (CleanUpTheAppUseCase) clears the consent data.
        consent.acceptAllConsents()
        // After acceptAllConsents every flag is false and consent is required again, the same
        // state as a new install.
        assertTrue(consent.isConsentRequired())
        assertEquals(ConsentAcceptanceValues(false, false, false), consent.getAcceptanceValues())
    }

    @Test
    fun theRatingPromptIsDueOnEveryThirdCountUntilTheAppIsRated() {
        // The assertions pin a cycle of three clearConsent calls: pending before the first call,
        // not pending after it, pending again after the third; declineOptionalConsents then ends
        // it.
        assertTrue(consent.isConsentPending())
        consent.clearConsent()
        assertFalse(consent.isConsentPending())
        consent.clearConsent()
        consent.clearConsent()
        assertTrue(consent.isConsentPending())
        consent.declineOptionalConsents()
        assertFalse(consent.isConsentPending())
    }

    @Test
    fun cohortsAreStoredWhileTechnicalConsentIsGranted() = runBlocking {
        val cohorts = koin.get<CohortRepository>()
        // A device without a customer is in no cohort; the seed's SCOM customer (Ben) is in SCOM.
        cohorts.fetchAndStoreCohorts("device-1", null)
        assertNull(cohorts.getStoredCohortByAlias(CohortAlias.SCOM))
        val sessions = koin.get<SessionRepository>()
        sessions.login(Credentials("ben@example.org", "secret2"))
        // The !! holds only because the login above succeeded; without a session this line throws.
        cohorts.fetchAndStoreCohorts("device-1", sessions.getSession()!!.accessToken)
        assertEquals(Cohort("scom", CohortAlias.SCOM), cohorts.getStoredCohortByAlias(CohortAlias.SCOM))

        // A list with one granted consent leaves the stored cohort in place.
        cohorts.handleServiceConsents(listOf(ServiceConsent(ServiceConsent.ServiceId("Sk9kb5VoOi-7"), true)))
        assertEquals(Cohort("scom", CohortAlias.SCOM), cohorts.getStoredCohortByAlias(CohortAlias.SCOM))
        // Without technical consent every stored cohort goes.
        cohorts.handleServiceConsents(emptyList())
        assertNull(cohorts.getStoredCohortByAlias(CohortAlias.SCOM))
    }

    @Test
    fun personalDetailsAndMarketConsentComeFromTheBackend() = runBlocking {
        val sessions = koin.get<SessionRepository>()
        sessions.login(Credentials("anna@example.org", "secret1"))
        val token = sessions.getSession()!!.accessToken
        // The user chose PayPal before (the payment screen's call).
        koin.get<LimelightApiConfig>().paymentApi.setDefaultPaymentMethod(AccessTokenFormatter().format(token), SetDefaultPaymentMethodRequest("PAYPAL"))
        val users = koin.get<UserRepository>()
        val details = users.fetchUserAddress(token)
        assertEquals("Anna Berg", details.personalInformation.run { "$firstName $lastName" })
        assertEquals(PaymentMethod.Type.PAYPAL, details.preferredPaymentMethodType)
        assertNotNull(details.personalInformation.dateOfBirth)

        // The customer counts as asked about market research once either answer is stored.
        assertFalse(users.getMarketConsentInformation(token).isQueried)
        // A refusal (false) also marks the customer as asked.
        users.sendMarketConsent(token, false)
        assertTrue(users.getMarketConsentInformation(token).isQueried)

        // The details are kept locally until logout, which clears them.
        users.persistPersonalDetails(details)
        assertEquals(details.personalInformation, users.getPersonalInformation())
        users.logout()
        assertNull(users.getPersonalInformation())
    }
}
