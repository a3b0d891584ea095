/*
 * Builds verify-order checkout parameters from fixed user data and checks which delivery address,
 * other addresses, voucher, payment method and banking details end up in them. useCase wires the
 * use case with RecordingFake repositories that answer by method name, plus the two real mappers
 * on Dispatchers.Unconfined so their work starts on the calling thread inside runBlocking. Per
 * call, only the preferred payment type, the phone code and the payment repository change. The
 * payment fake comes from the test so its recorded calls can be read afterwards.
 */
package de.galronia.app.domain.checkout

import address.AddressRepository
import app.checkout.payment2.PaymentMethodMapper
import app.domain.tvshowlist.UserRepository
import app.payment.PaymentRepository
import app.tallevik.TalleVik
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import de.galronia.app.domain.address.model.DeliveryAddressesAndIsCreateAllowed
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.checkout.usecase.CreateVerifyOrderCheckoutParameterUseCase
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.login.model.Session
import de.galronia.app.domain.payment.model.UserBankingDetails
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.domain.user.model.UserDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionRepository

@RunWith(RobolectricTestRunner::class)
class CreateVerifyOrderCheckoutParameterUseCaseTest {

    /**
     * Every address shares all fields but the street, which is also passed as id, so the three
     * addresses below differ only in street and id.
     */
    private fun postal(street: String) = Address.Postal(street, "1", Salutation.MS, "Anna", "Muster", "80331", "München", "DE", id = street)
    private val invoice = postal("Rathausplatz")
    private val home = postal("Hauptstraße")
    private val office = postal("Bahnhofstraße")
    /**
     * Masked banking details; the direct debit method expected later carries exactly these three
     * values.
     */
    private val banking = UserBankingDetails("Anna Muster", "DE02 **** 2051", "Musterbank")

    /**
     * The user details put invoice and home in their two address slots, and the first test shows
     * home acting as the fallback delivery address; the address repository offers home and office.
     */
    private fun useCase(preferred: PaymentMethod.Type, phoneCode: String, payments: RecordingFake<PaymentRepository>) =
        CreateVerifyOrderCheckoutParameterUseCase(
            RecordingFake(UserRepository::class.java, answers = mapOf("fetchUserAddress" to
                UserDetails(UserDetails.PersonalInformation("Anna", "Muster", Salutation.MS, "4711", null, null, null), invoice, home, preferred))).instance,
            RecordingFake(AddressRepository::class.java, answers = mapOf("getDeliveryAddressesAndIsCreateAllowed" to
                DeliveryAddressesAndIsCreateAllowed(listOf(home, office), true))).instance,
            payments.instance,
            RecordingFake(SessionRepository::class.java, answers = mapOf("getSession" to Session("4711", "access-token", "r", "c"))).instance,
            RecordingFake(TalleVik::class.java, answers = mapOf("getPhoneCode" to phoneCode)).instance,
            DeliveryAddressesToUserAddressesMapper(Dispatchers.Unconfined),
            PaymentMethodMapper(Dispatchers.Unconfined),
        )

    /**
     * Arguments go in the order basket id, payment method, address, voucher code and skipped flag.
     */
    private fun input(address: Address?, method: PaymentMethod? = null, skipped: Boolean = false) =
        CreateVerifyOrderCheckoutParameterUseCase.VerifyOrderInput("basket-1", method, address, "WELCOME10", skipped)

    /**
     * office is among the repository's addresses, so it is kept; the expected otherAddresses holds
     * office but not home, although both are listed.
     */
    @Test
    fun aKnownAddressIsKeptAndAnUnknownOneFallsBackToTheDeliveryAddress() = runBlocking {
        val payments = RecordingFake(PaymentRepository::class.java, answers = mapOf("getUserBankingDetails" to banking))
        val known = useCase(PaymentMethod.Type.DIRECT_DEBIT, "DE", payments)(input(office))
        assertEquals(office, known.deliveryAddress)
        assertEquals(listOf(office), known.userAddresses.otherAddresses)
        assertEquals("WELCOME10", known.voucherCode)
        // Direct debit is preferred, so the banking details are fetched with the session's token.
        assertEquals(listOf<Any?>("access-token"), payments.called("getUserBankingDetails").single().second)
        assertEquals(PaymentMethod.WithBankingDetails.DirectDebit("Anna Muster", "DE02 **** 2051", "Musterbank"), known.paymentMethod)

        // An address missing from the repository list (street Irgendwo) is replaced by home from
        // the user details; the reused payment fake records a second banking lookup that is not
        // checked.
        val unknown = useCase(PaymentMethod.Type.DIRECT_DEBIT, "DE", payments)(input(postal("Irgendwo")))
        assertEquals(home, unknown.deliveryAddress)
    }

    /**
     * With phone code CH no banking details are fetched at all, even though the input asks for
     * direct debit, and the default method follows the INVOICE preference.
     */
    @Test
    fun switzerlandAndSkippedPaymentGoWithoutBankingDetailsOrPaymentMethod() = runBlocking {
        val payments = RecordingFake(PaymentRepository::class.java, answers = mapOf("getUserBankingDetails" to banking))
        val swiss = useCase(PaymentMethod.Type.INVOICE, "CH", payments)(input(null, method = PaymentMethod.WithBankingDetails.DirectDebit()))
        assertNull(swiss.userBankingDetails)
        assertTrue(payments.calls.isEmpty())
        assertEquals(PaymentMethod.Invoice, swiss.defaultPaymentMethod)

        // A skipped payment step leaves both the chosen and the default payment method null, here
        // with a DE phone code.
        val skipped = useCase(PaymentMethod.Type.INVOICE, "DE", payments)(input(null, skipped = true))
        assertNull(skipped.paymentMethod)
        assertNull(skipped.defaultPaymentMethod)
    }
}
