/*
 * JSON body with one flag sent under the key weee_take_back_enabled.
 */
package de.galronia.app.data.basket.remote.model

import com.google.gson.annotations.SerializedName

data class UpdatedBasketItemTakeBackRequestBody(
        @SerializedName("weee_take_back_enabled")
        val weeeTakeBackEnabled: Boolean
)
