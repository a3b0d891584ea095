package de.galronia.app.data.basket.model

import de.galronia.app.data.common.model.OfferResponse
import x9.b_2

data class VerifyBasketResponse(

      @b_2("offer")
      val offer: OfferResponse
)
