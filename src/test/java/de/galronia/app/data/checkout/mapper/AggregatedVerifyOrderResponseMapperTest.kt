/*
 * Feeds one fixed verify-order response, with INVOICE and PAYPAL both enabled, through
 * AggregatedVerifyOrderResponseMapper together with a checkout parameter and a list of allowed
 * option names. enabled reduces the mapped result to method and enabled pairs, so a test can
 * compare the whole list at once. Unconfined dispatchers let the mapper's suspending work start on
 * the calling thread inside runBlocking.
 */
package de.galronia.app.data.checkout.mapper

import app.checkout.mapping.InstallmentPlanMapper
import app.checkout.mapping.VerifyOrderInstallmentPlanMapper
import de.galronia.app.data.checkout.model.VerifyOrderResponse
import de.galronia.app.data.common.model.OfferResponse
import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.common.model.Salutation
import de.galronia.app.domain.user.model.UserAddresses
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Checkout verification: the payment options stored for the order decide which offered options stay enabled. */
@RunWith(RobolectricTestRunner::class)
class AggregatedVerifyOrderResponseMapperTest {
    private val d = Dispatchers.Unconfined
    /**
     * The same dispatcher is shared by both installment plan mappers and by the aggregate mapper.
     */
    private val mapper = AggregatedVerifyOrderResponseMapper(InstallmentPlanMapper(d), VerifyOrderInstallmentPlanMapper(d), d)
    /**
     * Both options arrive enabled, so any false in a result comes from the allowed list.
     */
    private val response = VerifyOrderResponse(
        OfferResponse("b1", emptyList(), "EUR", 4.95, 20.0, 0.0, 24.95, null, null),
        listOf(VerifyOrderResponse.PaymentOption("INVOICE", true, null), VerifyOrderResponse.PaymentOption("PAYPAL", true, null)),
        null,
    )
    /**
     * Only the basket id and an empty saved-address list are set; every address and the payment
     * method are null.
     */
    private val parameter = CheckoutParameter.VerifyOrder(
        "b1", null, null, null, null, UserAddresses(null, null, arrayListOf(), true), null, null,
    )

    private fun enabled(allowed: List<String>) = runBlocking {
        mapper.map(AggregatedVerifyOrderResponseMapper.VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions(response, parameter, allowed))
            .paymentOptions.map { it.method to it.isEnabled }
    }

    @Test
    fun storedOptionsDisableTheOthersAndAnEmptyStoreKeepsTheResponse() {
        // With only INVOICE allowed, PAYPAL is turned off. With an empty list no option is turned
        // off, so an empty store means no restriction rather than nothing allowed.
        assertEquals(listOf("INVOICE" to true, "PAYPAL" to false), enabled(listOf("INVOICE")))
        assertEquals(listOf("INVOICE" to true, "PAYPAL" to true), enabled(emptyList()))
    }

    @Test
    fun withoutADeliveryAddressTheSavedAddressesStayInTheSummary() = runBlocking {
        val saved = Address.Postal("Hafenstrasse", "9", Salutation.MS, "Anna", "Berg", "20459", "Hamburg", "DE")
        // Copies the shared parameter with one saved address while the delivery address stays
        // null.
        val withSaved = parameter.copy(userAddresses = UserAddresses(null, null, arrayListOf(saved), true))
        val mapped = mapper.map(AggregatedVerifyOrderResponseMapper.VerifyOrderResponseAndVerifyOrderCheckoutParameterAndAllowedPaymentOptions(response, withSaved, emptyList()))
        assertEquals(listOf(saved), mapped.userAddressList)
    }
}
