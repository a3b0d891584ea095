package de.galronia.app.data.basket.remote.model

import com.google.gson.annotations.SerializedName as b_2

data class UpdatedBasketItemTakeBackRequestBody(
        @b_2("weee_take_back_enabled")
        val weeeTakeBackEnabled: Boolean
)
