package de.galronia.app.data.basket.model

import de.galronia.app.data.common.model.OfferResponse
import com.google.gson.annotations.SerializedName as b_2

data class VerifyBasketResponse(

      @b_2("offer")
      val offer: OfferResponse
)
