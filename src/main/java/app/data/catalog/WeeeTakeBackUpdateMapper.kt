/*
 * Builds the request body that changes a basket item's take-back choice from a WeeeTakeBack
 * constant. The constant is matched by ordinal, not by name, so reordering or inserting
 * WeeeTakeBack constants changes which body is sent.
 */
package app.data.catalog

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.basket.remote.model.UpdatedBasketItemTakeBackRequestBody
import de.galronia.app.domain.common.model.WeeeTakeBack
import kotlin.NoWhenBranchMatchedException

class WeeeTakeBackUpdateMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<WeeeTakeBack, UpdatedBasketItemTakeBackRequestBody>(defaultDispatcher) {

    override suspend fun mapItem(weeeTakeBack: WeeeTakeBack): UpdatedBasketItemTakeBackRequestBody {
        // Uses WeeeTakeBack declaration order: the first constant patches weeeTakeBackEnabled to true,
        // the second to false.
        return when (weeeTakeBack.ordinal) {
            0 -> UpdatedBasketItemTakeBackRequestBody(weeeTakeBackEnabled = true)
            1 -> UpdatedBasketItemTakeBackRequestBody(weeeTakeBackEnabled = false)
            // The third constant is rejected with IllegalArgumentException instead of producing a
            // body, and any ordinal above 2 throws NoWhenBranchMatchedException.
            2 -> throw IllegalArgumentException("BasketItem weee availability shouldn't be patched from the client, only the value!")
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
