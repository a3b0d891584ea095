/*
 * Sealed pair of request bodies that share basket_id: Guest sends only the basket id, and
 * Authenticated adds a postal invoice_address.
 */
package de.galronia.app.data.basket.remote.model

import de.galronia.app.data.checkout.model.AddressRequestBody
import com.google.gson.annotations.SerializedName

sealed class BasketOfferRequestBody {

      /**
       * The empty companion gives BasketOfferRequestBody.Companion as a receiver for extension
       * functions.
       */
      companion object;

      data class Guest(
            @SerializedName("basket_id")
            val basketId: String,
      ) : BasketOfferRequestBody()

      data class Authenticated(
            @SerializedName("basket_id")
            val basketId: String,
            @SerializedName("invoice_address")
            val invoiceAddress: AddressRequestBody.Postal
      ) : BasketOfferRequestBody()
}
