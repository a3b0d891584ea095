/*
 * Runs payment operations against a remote payment API: adding a bank account, reading banking
 * details, setting the default payment method, and checking IBANs first locally, then remotely.
 * Each remote call gets a new API instance from the creator and sends the token through the
 * formatter as the auth header. The call runs inside runCatching, and any failure is logged and
 * then passed to getOrThrowErrorPcg with the error mapper. getInstitutionFromValidIban joins the
 * local format check with validateIban and turns every failure into null. Where cancellation is
 * checked, ensureActive throws if the caller's coroutine was cancelled.
 */
package de.galronia.app.data.payment

import auth.AccessTokenFormatter
import banking.PaymentApi
import banking.PaymentMethodRegistry
import de.galronia.app.data.payment.model.request.ValidateIbanRequest
import de.galronia.app.data.utils.getOrThrowErrorPcg
import de.galronia.app.domain.checkout.model.PaymentMethod
import de.galronia.app.domain.payment.model.AccountHolder
import de.galronia.app.domain.payment.model.Iban
import de.galronia.app.domain.payment.model.UserBankingDetails
import app.error.mapper2.ThrowableToErrorMapper
import app.data.error.FailureMapper
import kotlinx.coroutines.ensureActive
import logging.Logger
import app.data.util.AddBankAccountRequestMapper
import app.data.util.SetDefaultPaymentMethodRequestMapper
import app.data.util.UserBankingDetailsMapper
import app.payment.PaymentRepository
import app.tracking.common.SINGLE_WHITESPACE_REGEX
import app.tracking.common.trimAndCollapseSpaces
import app.util.collections.throwIfNotSuccessful
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

internal class PaymentRepositoryImpl(
    private val paymentServiceCreator: () -> PaymentApi,
    private val accountHolderAndIbanToAddBankAccountRequestMapper: AddBankAccountRequestMapper,
    private val paymentMethodTypeToSetDefaultPaymentMethodRequestMapper: SetDefaultPaymentMethodRequestMapper,
    private val throwableToFailureResponseMapper: FailureMapper,
    private val userBankingDetailsResponseToUserBankingDetailsMapper: UserBankingDetailsMapper,
    private val throwableToErrorMapper: ThrowableToErrorMapper,
    private val accessTokenFormatter: AccessTokenFormatter
) : PaymentRepository,
    IbanFailureValidator,
    PaymentMethodRegistry {

    // Any failure (invalid IBAN or failed lookup) yields null unless the coroutine was cancelled
    override suspend fun getInstitutionFromValidIban(iban: String?): String? =
        runCatching {
            // A null IBAN throws IllegalArgumentException, which runCatching catches, so the
            // function returns null.
            requireNotNull(iban)
            // The local format check runs first, so a badly formed IBAN never reaches the network.
            require(isValidIban(iban))
            validateIban(iban)
        }.onFailure {
            // A CancellationException thrown while the context is still active is not rethrown, so
            // it also becomes null.
            if (it is CancellationException) coroutineContext.ensureActive()
        }.getOrNull()

    /**
     * Null gives false; otherwise the text is valid when the trimmed and collapsed result is not
     * blank.
     */
    override fun isPaymentMethodValid(value: String?): Boolean =
        value?.trimAndCollapseSpaces()?.isNotBlank() ?: false

    override suspend fun addBankAccount(
        token: String,
        name: String,
        iban: String
    ) = runCatching {
        // The mapper reads the holder as first and the IBAN as second, so this order must stay as
        // it is.
        val requestData = Pair(first = AccountHolder(name), second = Iban(iban))
        val request = accountHolderAndIbanToAddBankAccountRequestMapper.map(requestData)
        val paymentApi = paymentServiceCreator()
        paymentApi.addBankAccount(
            authHeader = accessTokenFormatter.format(token),
            request = request
        )
    }.mapCatching {
        // An unsuccessful response becomes a failure here, so it is logged and mapped like an
        // exception.
        it.throwIfNotSuccessful()
    }.also {
        // Logging only looks at the result; the failure still goes on to getOrThrowErrorPcg.
        it.exceptionOrNull()?.let { Logger.errorLogger.e(
            t = it,
            message = "Couldn't add account"
        ) }
    }.getOrThrowErrorPcg(throwableToErrorMapper)

    override suspend fun getUserBankingDetails(token: String): UserBankingDetails {
        // The creator is called outside runCatching, so an exception it throws escapes without
        // being logged or mapped.
        val paymentApi = paymentServiceCreator()
        return runCatching {
            paymentApi.getBankingDetails(accessTokenFormatter.format(token))
        }.mapCatching { response ->
            userBankingDetailsResponseToUserBankingDetailsMapper.map(response)
        }.onFailure {
            // Here cancellation is checked before logging, unlike addBankAccount and
            // setDefaultPaymentMethod.
            if (it is CancellationException) coroutineContext.ensureActive()
        }.also {
            it.exceptionOrNull()?.let { Logger.errorLogger.e(
                t = it,
                message = "Couldn't get UserBankingDetails"
            ) }
        }.getOrThrowErrorPcg(throwableToErrorMapper)
    }

    override suspend fun setDefaultPaymentMethod(token: String, paymentType: PaymentMethod.Type) = runCatching {
        val payload = paymentMethodTypeToSetDefaultPaymentMethodRequestMapper.map(paymentType)
        val paymentApi = paymentServiceCreator()

        paymentApi.setDefaultPaymentMethod(
            authHeader = accessTokenFormatter.format(token),
            request = payload
        )
    }.mapCatching {
        it.throwIfNotSuccessful()
    }.also {
        it.exceptionOrNull()?.let { Logger.errorLogger.e(
            t = it,
            message = "Couldn't update the payment method for $paymentType"
        ) }
    }.getOrThrowErrorPcg(throwableToErrorMapper)

    // The IBAN without whitespace must start with a known prefix and have that format's length
    fun isValidIban(ibanText: String): Boolean {
        // For example, with a format whose label is "AB" and code is 6, "AB12 34" becomes "AB1234"
        // with length 6 and passes. "CD1234" fails startsWith, takeIf gives null, and null == 6 is
        // false.
        return PaymentMethodRegistry.PaymentMethodLists.allMethods.any { format ->
            ibanText.replace(SINGLE_WHITESPACE_REGEX, "")
                .takeIf { it.startsWith(format.label) }
                ?.length == format.code
        }
    }

    suspend fun validateIban(iban: String): String? {
        val paymentApi = paymentServiceCreator()
        val result = runCatching {
            val response = paymentApi.validateIban(ValidateIbanRequest(iban))
            // On success, only the bank name from the response is returned.
            response.bankDetails.name
        }.also {
            it.exceptionOrNull()?.let { Logger.errorLogger.e(
                t = it,
                message = "Couldn't verify iban"
            ) }
        }
        // On success, the name is returned directly and resolveFailure is not called.
        val throwable = result.exceptionOrNull() ?: return result.getOrThrow()
        // resolveFailure turns the failure into a value using both mappers; the cast throws
        // ClassCastException if that value is not a Throwable.
        throw resolveFailure(throwable, throwableToErrorMapper, throwableToFailureResponseMapper) as Throwable
    }
}
