package de.galronia.app.data.payment

import app.payment.PaymentRepository
import de.galronia.app.data.startAppKoin
import de.galronia.app.domain.checkout.model.PaymentMethod
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import stubs.backend.BackendStandIn

/** Bank account, IBAN check and preferred payment (PaymentRepositoryImpl as the data module binds it) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PaymentRepositoryTest {
    private val standIn = BackendStandIn.shared()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun login(): String {
        val request = Request.Builder().url(standIn.baseUrl + "cs/mobile/login")
            .post("""{"username":"ben@example.org","password":"secret2"}""".toRequestBody("application/json".toMediaType())).build()
        return OkHttpClient().newCall(request).execute().use {
            (Json.parseToJsonElement(it.body!!.string()) as JsonObject)["access_token"]!!.jsonPrimitive.content
        }
    }

    @Test
    fun aGermanIbanNamesItsBankAndBecomesTheAccountsBankDetails() = runBlocking {
        val payment = startAppKoin().get<PaymentRepository>()
        // German IBANs have 22 characters, Austrian ones 20; spaces do not count
        assertEquals("Commerzbank", payment.getInstitutionFromValidIban("DE89 3704 0044 0532 0130 00"))
        // The same IBAN with its last two characters removed is too short for a German IBAN and
        // gives null, as a null IBAN does.
        assertNull(payment.getInstitutionFromValidIban("DE89 3704 0044 0532 0130"))
        assertNull(payment.getInstitutionFromValidIban(null))
        // A blank holder name is refused, while surrounding and doubled spaces in a real name
        // still pass.
        assertFalse(payment.isPaymentMethodValid("   "))
        assertTrue(payment.isPaymentMethodValid(" Ben  Kurz "))

        val token = login()
        payment.addBankAccount(token, "Ben Kurz", "DE89 3704 0044 0532 0130 00")
        val details = payment.getUserBankingDetails(token)
        // The mask keeps the first four and the last four characters of the space-free IBAN and
        // stars the fourteen between them, 22 characters in all.
        assertEquals(listOf("Ben Kurz", "DE89**************3000", "Commerzbank"), listOf(details.accountHolder, details.maskedIban, details.bankName))

        // Only checks that the call completes without throwing; nothing is read back.
        payment.setDefaultPaymentMethod(token, PaymentMethod.Type.DIRECT_DEBIT)
    }
}
