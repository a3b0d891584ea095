/*
 * Runs one of five small bodies, picked by caseId, using the single captured value data and the
 * call arguments a and b. Cases 0 and the fallback call a composable with the Composer from a and
 * return Unit. Case 1 returns a PackedOffset, and case 2 returns a Boolean saying whether two
 * search queries match. Case 3 writes a city and revalidates.
 */
package app.di.definitions

import alignment.BoxAlignment
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.LayoutDirection
import app.checkout.PackStationAddressViewModel
import app.geometry.ChangedFlags
import de.galronia.app.common.compose.TrackScreen
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.personaldata.PersonalDataActions
import de.galronia.app.search.result.SearchResultViewModel
import handlers.ActionHandler
import layout.PackedColor
import layout.PackedOffset

// Several small lambda bodies merged into one class; caseId selects which body runs.
class SearchScreenLambda(
    @JvmField val caseId: Int,
    @JvmField val data: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * The handler becomes data and the middle Int is dropped.
     */
    constructor(handler: ActionHandler, unused: Int, caseId: Int) : this(caseId, handler)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a: Any?, b: Any?): Any? = when (caseId) {
        0 -> {
            val arg1 = data as Function1<Any?, Unit>
            val arg2 = a as Composer
            PersonalDataActions(arg1, arg2, ChangedFlags.update(1))
            Unit
        }
        1 -> {
            val arg1 = data as BoxAlignment
            val arg2 = a as PackedColor
            val arg3 = b as LayoutDirection
            // The whole packed value of a goes to align beside 0L, and the result becomes the
            // offset's packed value unchanged.
            PackedOffset(arg1.align(0L, arg2.packedValue, arg3))
        }
        2 -> {
            val arg1 = data as SearchResultViewModel
            val arg2 = a as SearchResultQuery
            // Both queries pass through the same copyQuery, so fields it drops or normalises do
            // not affect the result.
            val arg3 = b as SearchResultQuery
            // Two queries count as the same when they lead to equal requests
            arg1.copyQuery(arg2).equals(arg1.copyQuery(arg3))
        }
        3 -> {
            val arg1 = data as PackStationAddressViewModel
            val arg2 = a as String
            // a is ignored; only b is stored as the city before validation.
            val arg3 = b as String
            arg1.address.setCity(arg3)
            arg1.validate()
            Unit
        }
        else -> {
            // Any caseId above 3 reaches this body.
            val arg1 = data as Function0<Unit>
            val arg2 = a as Composer
            TrackScreen(arg1, arg2, ChangedFlags.update(1))
            Unit
        }
    }
}
