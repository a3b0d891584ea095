/*
 * Retrofit calls that fetch a voucher by its code and validate a voucher payload.
 */
package app.voucher2

import de.galronia.app.data.zenvivel.voucher.model.VoucherResponse
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationPayload
import de.galronia.app.data.zenvivel.voucher.model.VoucherValidationResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VoucherApi {

    /**
     * There is no leading slash, so the path joins the base URL's path, and voucherCode is
     * URL-encoded into it.
     */
    @GET("campaign-mgmt-service/api/vouchers/{voucherCode}")
    suspend fun getVoucher(
        @Path(value = "voucherCode") voucherCode: String,
    ): VoucherResponse

    /**
     * source=shop is fixed into every validation request.
     */
    @POST("campaign-mgmt-service/api/vouchers/validate?source=shop")
    suspend fun validateVoucher(@Body payload: VoucherValidationPayload): VoucherValidationResponse
}
