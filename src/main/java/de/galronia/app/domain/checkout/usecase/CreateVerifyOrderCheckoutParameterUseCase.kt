/*
 * Builds the parameters for verifying an order from the user's stored data, using the access token
 * as the user id. First it loads the user's delivery addresses and user details. Banking details
 * are loaded only when needed. A default payment method is derived from the user's preferred type.
 * The caller's payment method and address are then applied on top of these defaults. If loading
 * banking details fails, the result is just null, but a mapping failure is logged and thrown
 * again. A CancellationException ends the call only when this coroutine itself has been cancelled.
 */
package de.galronia.app.domain.checkout.usecase

import app.checkout.payment2.PaymentMethodMapper
import app.tallevik.TalleVik
import app.tallevik.isValueOf
import app.domain.tvshowlist.UserRepository
import app.user.mapper.DeliveryAddressesToUserAddressesMapper
import address.AddressRepository
import app.payment.PaymentRepository
import session.SessionRepository

import de.galronia.app.domain.checkout.model.CheckoutParameter
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.common.model.Address
import de.galronia.app.domain.tallevik.model.CountryCodeRawValue
import de.galronia.app.domain.login.util.AccessTokenProvider
import de.galronia.app.domain.payment.model.UserBankingDetails
import de.galronia.app.domain.user.model.UserDetails
import de.galronia.app.domain.util.LogUtils

import java.util.concurrent.CancellationException

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.ensureActive

/**
 * Implementing AccessTokenProvider through sessionRepository supplies getAccessToken, whose value
 * getUserId returns unchanged as the user id.
 */
class CreateVerifyOrderCheckoutParameterUseCase(
    private val userRepository: UserRepository,
    private val addressRepository: AddressRepository,
    private val paymentRepository: PaymentRepository,
    override val sessionRepository: SessionRepository,
    private val localizedBackendConfigurationRepository: TalleVik,
    private val userAndAddressRepositoryAddressesToUserAddressesMapper: DeliveryAddressesToUserAddressesMapper,
    private val paymentMethodTypeAndBankingDetailsToPaymentMethodMapper: PaymentMethodMapper
) : AccessTokenProvider {

    /**
     * A null paymentMethod or address means the user's stored defaults are used instead.
     */
    class VerifyOrderInput(
        val basketId: String,
        val paymentMethod: PaymentMethod?,
        val address: Address?,
        val voucherCode: String?,
        val isPaymentSkipped: Boolean,
    )

    suspend operator fun invoke(input: VerifyOrderInput): CheckoutParameter.VerifyOrder {
        /**
         * getUserId is evaluated separately for each repository call, so the access token is read
         * twice.
         */
        val addresses = addressRepository.getDeliveryAddressesAndIsCreateAllowed(getUserId())
        val userDetails = userRepository.fetchUserAddress(getUserId())

        /**
         * Banking details are fetched if either the caller's type or the preferred type counts as
         * a banking type.
         */
        val bankingDetails = getBankingDetails(
            paymentType = input.paymentMethod?.type,
            preferredPaymentType = userDetails.preferredPaymentMethodType,
        )

        /**
         * No default method is produced when payment is skipped. It is also dropped when the
         * caller chose a method, the preferred type is DIRECT_DEBIT and no banking details came
         * back, for example in Switzerland or after a failed fetch.
         */
        val paymentMethod = if (
            (input.paymentMethod != null && userDetails.preferredPaymentMethodType == PaymentMethod.Type.DIRECT_DEBIT && bankingDetails == null)
            || input.isPaymentSkipped
        ) {
            null
        } else {
            // This can throw if mapping fails, which aborts the whole verification.
            userDetails.toPaymentMethodWith(bankingDetails)
        }

        /**
         * The caller's choice wins; defaultPaymentMethod below still carries the method derived
         * from the user's preferred type.
         */
        val paymentMethodSafe = input.paymentMethod ?: paymentMethod
        val userAddresses = userAndAddressRepositoryAddressesToUserAddressesMapper.map(
            addresses to userDetails
        )
        /**
         * When isPaymentSkipped is true, paymentMethod is null but defaultPaymentMethod is null
         * too, because of the branch above.
         */
        return CheckoutParameter.VerifyOrder(
            basketId = input.basketId,
            invoiceAddress = userAddresses.invoiceAddress,
            paymentMethod = if (!input.isPaymentSkipped) paymentMethodSafe else null,
            deliveryAddress = input.address.takeIf {
                // The caller's address is kept only if it equals one of the user's known
                // addresses. A null or unknown address falls back to the stored delivery address.
                it == userAddresses.invoiceAddress
                        || it == userAddresses.deliveryAddress
                        || it in userAddresses.otherAddresses
            } ?: userAddresses.deliveryAddress,
            voucherCode = input.voucherCode,
            userAddresses = userAddresses,
            userBankingDetails = bankingDetails,
            defaultPaymentMethod = paymentMethod
        )
    }

    suspend fun getBankingDetails(
        paymentType: PaymentMethod.Type?,
        preferredPaymentType: PaymentMethod.Type?
    ): UserBankingDetails? {
        // This check runs before any repository call, so Swiss users never get banking details,
        // whatever the payment type.
        if (localizedBackendConfigurationRepository.getPhoneCode().isValueOf(CountryCodeRawValue.SWITZERLAND)) {
            return null // we don't show banking details for Switzerland
        }
        return if (PaymentMethod.Type.isBankingType(paymentType) || PaymentMethod.Type.isBankingType(preferredPaymentType)) {
            // Try to get bankingDetails from the payment repository;
            // if they can't be retrieved, continue without them instead of failing
            val result = try {
                Result.success(paymentRepository.getUserBankingDetails(getUserId()))
            } catch (e: Throwable) {
                // ensureActive throws only if this coroutine's job is cancelled. A
                // CancellationException raised while the coroutine is still active becomes an
                // ordinary failure and ends up as null.
                if (e is CancellationException) coroutineContext.ensureActive()
                Result.failure(e)
            }
            if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
            result.getOrNull()
        } else {
            null
        }
    }

    /**
     * The access token value itself serves as the user id.
     */
    suspend fun getUserId(): String = getAccessToken()

    /**
     * As an extension on UserDetails, the preferred type is read from the receiver. bankingDetails
     * may be null, for example for Switzerland.
     */
    suspend fun UserDetails.toPaymentMethodWith(bankingDetails: UserBankingDetails?): PaymentMethod {
        val result = try {
            Result.success(
                paymentMethodTypeAndBankingDetailsToPaymentMethodMapper.map(
                    PaymentMethodMapper.PaymentMethodTypeAndBankingDetails(
                        paymentMethodType = preferredPaymentMethodType,
                        bankingDetails = bankingDetails
                    )
                )
            )
        } catch (e: Throwable) {
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.exceptionOrNull()?.let {
            if (it is CancellationException) coroutineContext.ensureActive()
            // After logging, getOrThrow below throws the same exception again, so invoke fails
            // instead of going on without a method.
            LogUtils.logError(it, "Could not map user details to payment method", CheckoutLogTag::class)
        }
        if (result.exceptionOrNull() is CancellationException) coroutineContext.ensureActive()
        return result.getOrThrow()
    }
}

/** Tag class naming the checkout in error logs (LogUtils takes the simple class name). */
internal object CheckoutLogTag
