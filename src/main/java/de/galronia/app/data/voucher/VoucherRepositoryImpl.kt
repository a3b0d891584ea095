/*
 * Provides voucher lookup, validation and an availability check behind the VoucherRepository
 * interface. Lookup and validation ask the injected factory for a new VoucherApi client on every
 * call and turn the responses into Voucher objects through injected mappers. The availability
 * check reads only remote config.
 */
package de.galronia.app.data.voucher

import de.galronia.app.domain.zenvivel.voucher.model.Voucher
import de.galronia.app.domain.voucher.model.VoucherValidationParameters
import logging.Logger
import remoteconfig.RemoteConfigRepository
import app.voucher.VoucherRepository
import app.voucher2.VoucherApi
import voucher.mapper.VoucherMapper
import voucher.mapper.VoucherValidationParametersMapper
import voucher.mapper.VoucherValidationResponseMapper
import kotlin.coroutines.cancellation.CancellationException

class VoucherRepositoryImpl(
    private val remoteConfigDataSource: RemoteConfigRepository,
    private val voucherServiceCreator: () -> VoucherApi,
    private val voucherValidationParametersToVoucherValidationPayloadMapper: VoucherValidationParametersMapper,
    private val voucherValidationResponseToVoucherMapper: VoucherValidationResponseMapper,
    private val voucherResponseToVoucherMapper: VoucherMapper,
) : VoucherRepository {

    /**
     * Any exception from the API call or the mapper reaches the caller, unlike validateVoucher,
     * which returns null on failure.
     */
    override suspend fun getVoucherByCode(code: String): Voucher {
        val response = voucherServiceCreator().getVoucher(code)
        return voucherResponseToVoucherMapper.map(response)
    }

    /**
     * CancellationException is rethrown so that coroutine cancellation keeps propagating instead
     * of being turned into a null result.
     */
    override suspend fun validateVoucher(parameters: VoucherValidationParameters): Voucher? {
        // Each step runs only if the previous one succeeded; any failure other than cancellation is logged and yields null
        return runCatching { voucherValidationParametersToVoucherValidationPayloadMapper.map(parameters) }
            .mapCatching { payload -> voucherServiceCreator().validateVoucher(payload) }
            .mapCatching { response -> voucherValidationResponseToVoucherMapper.map(response) }
            .onFailure { error ->
                if (error is CancellationException) throw error
                // The message includes the parameters' toString output, not the server response.
                Logger.instance.error(error, "Error validating voucher with response: $parameters")
            }
            .getOrNull()
    }

    override suspend fun hasApplicableVoucher(): Boolean {
        // Returns the live-stream voucher flag from remote config without calling the voucher API.
        return remoteConfigDataSource.isLiveStreamVoucherEnabled()
    }
}
