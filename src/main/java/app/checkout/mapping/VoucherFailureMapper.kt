/*
 * Turns an HTTP error from a voucher request into a typed VoucherFailure. Gson reads the error
 * body as JSON into a FailureResponse, and its title picks the subtype. Every subtype carries the
 * HTTP status code, the response detail and the voucher code. Titles not listed become
 * FailedGeneric.
 */
package app.checkout.mapping

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.common.failure.model.FailureResponse
import de.galronia.app.domain.checkout.model.VoucherFailure
import retrofit2.HttpException
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher

class VoucherFailureMapper(
    private val gson: Gson,
    defaultDispatcher: CoroutineDispatcher
) : BaseMapper<VoucherFailureMapper.VoucherCodeAndHttpException, VoucherFailure>(defaultDispatcher) {

    /**
     * Pairs the code the customer entered with the failed call, because mapItem takes a single
     * item.
     */
    data class VoucherCodeAndHttpException(
        val voucherCode: String?,
        val httpException: HttpException
    )

    override suspend fun mapItem(item: VoucherCodeAndHttpException): VoucherFailure {
        val (voucherCode, httpException) = item
        /**
         * OkHttp lets a response body be read only once, so this call consumes it; a missing
         * response or body throws IllegalArgumentException.
         */
        val json = requireNotNull(httpException.response()?.errorBody()?.string()) {
            "Http exception body is null for voucher $voucherCode."
        }

        val response: FailureResponse = gson.fromJson(json, FailureResponse::class.java)

        /**
         * The voucher code is checked only after the body is read and parsed, so a null code still
         * consumes the body, and a malformed body throws from Gson first.
         */
        if (voucherCode == null) {
            throw IllegalArgumentException("Cannot map to voucher error without a voucher code")
        }

        val code = httpException.code()

        /**
         * Titles must match exactly: a title of "CODE_INVALID 2" with status 400 gives
         * CodeDoNotExists(400, detail, voucherCode), while a null or unlisted title gives
         * FailedGeneric.
         */
        return when (response.title) {
            "CODE_INVALID 1" -> VoucherFailure.OnlyNewCustomers(code, response.detail, voucherCode)
            "CODE_INVALID 2" -> VoucherFailure.CodeDoNotExists(code, response.detail, voucherCode)
            "CODE_INVALID 3" -> VoucherFailure.WrongCustomer(code, response.detail, voucherCode)
            "CODE_INVALID 4" -> VoucherFailure.WrongTimeFrame(code, response.detail, voucherCode)
            "CODE_INVALID 5" -> VoucherFailure.NotAllowed(code, response.detail, voucherCode)
            "VOUCHER_MIN_VALUE_NOT_REACHED" -> VoucherFailure.MinValueNotReached(code, response.detail, voucherCode)
            "VOUCHER_MAX_VALUE_EXCEEDED" -> VoucherFailure.MaxValueExceeded(code, response.detail, voucherCode)
            "VOUCHER_MISMATCHES_COUNTRY" -> VoucherFailure.MismatchesCountry(code, response.detail, voucherCode)
            "VOUCHER_NO_ITEM_MATCHING_CATEGORY" -> VoucherFailure.NoItemMatchingCategory(
                code,
                response.detail,
                voucherCode
            )
            "VOUCHER_USED" -> VoucherFailure.Used(code, response.detail, voucherCode)
            "VOUCHER_USED_SAME_DAY" -> VoucherFailure.UsedSameDay(code, response.detail, voucherCode)
            else -> VoucherFailure.FailedGeneric(code, response.detail, voucherCode)
        }
    }
}
