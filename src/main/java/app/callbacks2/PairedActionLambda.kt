package app.callbacks2

import consent.ConsentManager
import consentcallbacks.ConsentCallback
import de.galronia.app.account.AccountConsentListener
import de.galronia.app.data.wishlist.local.model.WishListItemEntity
import de.galronia.app.domain.search.result.model.SearchResultQuery
import de.galronia.app.search.filter.model.SelectedFiltersEffect
import de.galronia.app.search.result.SearchResultFragment
import de.galronia.app.tvshow.model.PlayStopState
import de.galronia.app.tvshow.model.TvShowEffect
import kotlinx.serialization.KSerializer
import app.wishlist.dao.WishListDaoImpl

/**
 * Function object with two captured values; [kind] selects the body:
 *
 * - `0`: hands the pending value `e` of the captured `p_2` to the captured
 *   callback after resetting it to 0.
 * - `1`: applies a [SelectedFiltersEffect] on the search result screen; an
 *   update is applied only while a [SearchResultQuery] is present and then
 *   calls `e` on the navigation controller.
 * - `2`: adds the `first` and `second` element descriptors of the captured
 *   serializers to a class descriptor builder.
 * - `3`: applies a [TvShowEffect] to the captured play/stop state and the
 *   second state.
 * - `4`: passes the connection and the captured wish list item to the DAO's
 *   `insertAdapter`.
 * - otherwise: passes a [ConsentCallback] to `c` of the Usercentrics receiver.
 */
class PairedActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val dragSource = first as androidx.compose.foundation.gestures.p_2
            val value0 = second as Function1<Float, Any?>
            val e = dragSource.e
            // The reset happens before the callback runs, so the callback sees e as 0 and the same
            // amount is never handed over twice.
            dragSource.e = 0f
            value0.invoke(e)
            Unit
        }
        1 -> {
            val frag = first as SearchResultFragment
            val navController = second as O3.M_2
            when (val effect = p1 as SelectedFiltersEffect) {
                is SelectedFiltersEffect.UpdateSelectedFilters -> {
                    // Without a current query the update is dropped and no navigation happens.
                    val query = frag.searchResultViewModel().queryHolder.queryFlow.value as SearchResultQuery?
                    if (query != null) {
                        frag.filterGroupViewModel().updateSelectedFilters(effect, query)
                        // Navigation through e only follows an applied update. Retry never calls
                        // it.
                        navController.e()
                    }
                }
                is SelectedFiltersEffect.Retry -> {
                    frag.filterGroupViewModel().retry(
                        effect.groupKey,
                        effect.facetGroupAndSelectedFilters,
                        effect.filterGroup,
                    )
                }
            }
            Unit
        }
        2 -> {
            val first2 = first as KSerializer<*>
            val second2 = second as KSerializer<*>
            val builder = p1 as Wr.a_2
            // The element names "first" and "second" become the serialized field names, so
            // renaming them changes the encoded form.
            Wr.a_2.b(builder, "first", first2.descriptor)
            Wr.a_2.b(builder, "second", second2.descriptor)
            Unit
        }
        3 -> {
            val playStopState = first as j0.a0_2<Any?>
            val tappingPauseShow = second as j0.a0_2<Any?>
            when (val effect = p1 as TvShowEffect) {
                is TvShowEffect.OnFullScreenFinished -> {
                    // Returning from full screen resumes playback and restores the tapping-pause
                    // value from the full-screen state.
                    playStopState.value = PlayStopState.PLAY
                    tappingPauseShow.value = effect.fullScreenState.lastValue
                }
                TvShowEffect.OnPause -> {
                    // OnPause only stops playback and leaves the second state as it is.
                    playStopState.value = PlayStopState.STOP
                }
            }
            Unit
        }
        4 -> {
            val binding = first as WishListDaoImpl
            val index = second as WishListItemEntity
            val addToWishlist = binding.insertAdapter
            // The connection comes from the call argument and the item from the captured value.
            addToWishlist.c(p1 as i4.b_2, index)
            Unit
        }
        else -> {
            val manager = first as ConsentManager
            val checkOutTrackingState = second as AccountConsentListener
            val banner = p1 as com.usercentrics.sdk.b_2
            // A new ConsentCallback of kind 3 is built on every call, holding both captured
            // values.
            banner.c(ConsentCallback(3, manager, checkOutTrackingState))
            Unit
        }
    }

}
