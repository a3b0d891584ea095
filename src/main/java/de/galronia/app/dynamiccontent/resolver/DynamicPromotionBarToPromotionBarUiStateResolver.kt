/*
 * Builds the promotion bar UI state for a dynamic page. A bar that is outside its publication
 * window, or whose voucher cannot be loaded, validated for the selected country or mapped, becomes
 * Invalid with its entryId. The page date is read once, lazily, and used both for the window check
 * and for voucher validation. Voucher lookup, validation and mapping run as a chain of
 * cancel-aware Result steps. Failures are logged and turned into Invalid, while a
 * CancellationException is rethrown only if the calling coroutine is cancelled.
 */
package de.galronia.app.dynamiccontent.resolver

import app.config.holder2.LocalizedConfigRepositoryHandle
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import de.galronia.app.domain.dynamiccontent.model.DynamicPageInfo
import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.voucher.usecase.ValidateVoucherUseCase
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState.PromotionBar.Invalid
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import logging.Logger2
import app.dynamiccontent.mapper.PromotionBarVoucherMapper
import app.dynamiccontent.mapper.PromotionBarVoucherMapper.DynamicElementPromotionBarAndVoucher
import kotlinx.datetime.toKotlinInstant
import voucher.usecase.ApplyVoucherUseCase

class DynamicPromotionBarToPromotionBarUiStateResolver(
    private val pageInfo: DynamicPageInfo,
    private val getVoucherByCodeUseCase: ApplyVoucherUseCase,
    private val getSelectedCountryCodeUseCase: LocalizedConfigRepositoryHandle,
    private val validateVoucherUseCase: ValidateVoucherUseCase,
    private val dynamicElementPromotionBarAndVoucherToDynamicContentUiStatePromotionBarMapper: PromotionBarVoucherMapper,
) {

    /**
     * Computed from the page info on first access and then reused, so the window check and voucher
     * validation compare against the same instant.
     */
    private val currentDate by lazy { pageInfo.date.toInstant().toKotlinInstant() }

    suspend fun resolveToUiState(
        promotionBar: DynamicElement.PromotionBar,
    ): DynamicContentElementUiState.PromotionBar {
        // Both window bounds are inclusive. With publishedFrom 10:00 and publishedUntil 18:00, a
        // current date of exactly 18:00 passes, while 18:01 returns Invalid before any voucher
        // call is made.
        val entryId = promotionBar.entryId

        // promotionBar not yet visible or expired
        if (currentDate < promotionBar.publishedFrom || currentDate > promotionBar.publishedUntil) {
            return Invalid(entryId)
        }

        return runCatchingCancelAware {
            getValidatedVoucherByCountryCode(promotionBar.voucherCode)
        }.andThenCatchingCancelAware { voucher ->
            dynamicElementPromotionBarAndVoucherToDynamicContentUiStatePromotionBarMapper.map(
                DynamicElementPromotionBarAndVoucher(
                    promotionBar = promotionBar,
                    voucher = voucher,
                ),
            )
        }.onFailureCancelAware { error ->
            Logger2.e(error, "Could not validate voucher for promotion bar")
        }.getOrElseCancelAware {
            // Reached after the failure has already been logged by the step above, so only the
            // entryId is kept.
            Invalid(entryId)
        }
    }

    /**
     * Throws on every failure. Whatever the repository or the validator throws propagates, and a
     * voucher that fails validation raises IllegalArgumentException. The caller turns both into
     * Invalid.
     */
    private suspend fun getValidatedVoucherByCountryCode(
        voucherCode: String,
    ): Voucher {
        val voucher = getVoucherByCodeUseCase.voucherRepository.getVoucherByCode(voucherCode)
        // The country used for validation comes from the localized backend configuration, not from
        // the promotion bar.
        val countryCode = CountryCode(getSelectedCountryCodeUseCase.localizedBackendConfigurationRepository.getCode())
        val isValidVoucher = validateVoucherUseCase(voucher, countryCode, currentDate)
        if (!isValidVoucher) {
            throw IllegalArgumentException("The voucher $voucher is not valid for country code: ${countryCode.value}")
        }

        return voucher
    }

    // Like runCatching, but rethrows if the calling coroutine has been cancelled.
    private suspend inline fun <T> runCatchingCancelAware(block: () -> T): Result<T> =
        try {
            Result.success(block())
        } catch (e: Throwable) {
            // A CancellationException that arrives while the coroutine is still active is treated
            // as an ordinary failure.
            if (e is CancellationException) coroutineContext.ensureActive()
            Result.failure(e)
        }

    // Passes a failure on, otherwise runs the next step cancel-aware on the successful value.
    private suspend inline fun <T, R> Result<T>.andThenCatchingCancelAware(transform: (T) -> R): Result<R> {
        if (isFailure) {
            val exception = exceptionOrNull()
            if (exception is CancellationException) coroutineContext.ensureActive()
            // The fallback only satisfies the non-null type, because Result.failure always holds a
            // Throwable.
            return Result.failure(exception ?: IllegalStateException("Current state is failure without exception!"))
        }
        return runCatchingCancelAware { transform(getOrThrow()) }
    }

    /**
     * Runs the action only on failure and returns the same Result unchanged, so the chain
     * continues. Cancellation is checked first, so a cancelled coroutine rethrows instead of
     * logging.
     */
    private suspend inline fun <T> Result<T>.onFailureCancelAware(action: (Throwable) -> Unit): Result<T> {
        exceptionOrNull()?.let { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            action(exception)
        }
        return this
    }

    /**
     * The bound T : R lets Invalid, a PromotionBar subtype, serve as the default for the mapped
     * result.
     */
    private suspend inline fun <R, T : R> Result<T>.getOrElseCancelAware(default: () -> R): R =
        getOrElse { exception ->
            if (exception is CancellationException) coroutineContext.ensureActive()
            default()
        }
}
