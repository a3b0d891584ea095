/*
 * Declares the Retrofit endpoints for a user's delivery and invoice addresses and for the address
 * check. Every call is a suspend function, so it must run inside a coroutine. Retrofit builds the
 * implementation and sends each request when the function is called. Every call except
 * checkAddress carries the caller's token in the x-mobile-auth header. Calls with no declared
 * return type give Unit, so their only result is success or a thrown error.
 */
package app.address.api

import de.galronia.app.data.address.model.AddressRequest
import de.galronia.app.data.address.model.AddressValidationRequestBody
import de.galronia.app.data.address.model.AddressValidationResponseBody
import de.galronia.app.data.address.model.AddressesResponse
import de.galronia.app.data.address.model.LightAccountAddressRequest
import de.galronia.app.data.address.model.UpsertDeliveryAddressResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

internal interface AddressApi {

    @GET("/dpl/cs/user/delivery-address")
    suspend fun getDeliveryAddresses(
        @Header("x-mobile-auth") mobileAuth: String
    ): AddressesResponse

    /**
     * Creating posts to the "/add" path with a Create body, while updating posts to the same path
     * the GET reads from; both return UpsertDeliveryAddressResponse.
     */
    @POST("/dpl/cs/user/delivery-address/add")
    suspend fun createDeliveryAddress(
        @Header("x-mobile-auth") mobileAuth: String,
        @Body createRequest: AddressRequest.Create
    ): UpsertDeliveryAddressResponse

    @POST("/dpl/cs/user/delivery-address")
    suspend fun upsertDeliveryAddress(
        @Header("x-mobile-auth") mobileAuth: String,
        @Body upsertRequest: AddressRequest.Update
    ): UpsertDeliveryAddressResponse

    /**
     * The address_id value replaces the placeholder in the path; this call is under
     * "user/address", not "user/delivery-address".
     */
    @PATCH("/dpl/cs/user/address/{address_id}/set-preferred")
    suspend fun setPreferredAddress(
        @Header("x-mobile-auth") mobileAuth: String,
        @Path("address_id") addressId: String
    )

    @POST("/dpl/cs/user/invoice-addresses")
    suspend fun addInvoiceAddress(
        @Header("x-mobile-auth") mobileAuth: String,
        @Body params: LightAccountAddressRequest.Add
    )

    /**
     * Adding posts to the plural "invoice-addresses" path with a LightAccountAddressRequest.Add
     * body; updating posts to the singular path with the same Update type as the delivery upsert.
     */
    @POST("/dpl/cs/user/invoice-address")
    suspend fun updateInvoiceAddress(
        @Header("x-mobile-auth") mobileAuth: String,
        @Body params: AddressRequest.Update
    )

    @DELETE("/dpl/cs/user/delivery-address/{address_id}")
    suspend fun deleteDeliveryAddress(
        @Header("x-mobile-auth") mobileAuth: String,
        @Path("address_id") addressId: String
    )

    /**
     * The only call with no auth header, and it sits under the "/dpl/ac" prefix instead of
     * "/dpl/cs".
     */
    @POST("/dpl/ac/address-check-and-suggestions")
    suspend fun checkAddress(
        @Body addressCheckRequest: AddressValidationRequestBody
    ): AddressValidationResponseBody
}
