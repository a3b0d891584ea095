/*
 * Gson model holding a single offer read from the JSON key offer.
 */
package de.galronia.app.data.basket.model

import de.galronia.app.data.common.model.OfferResponse
import com.google.gson.annotations.SerializedName

data class VerifyBasketResponse(

      @SerializedName("offer")
      val offer: OfferResponse
)
