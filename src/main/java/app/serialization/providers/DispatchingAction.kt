/*
 * Each DispatchingAction carries a numeric kind and an untyped target, and invoke picks the branch
 * by that kind. Most branches cast the target to one screen, view holder, DAO or helper type, then
 * read a value, build an object or fire a side effect. The object keeps no state between calls, so
 * the same action can be invoked repeatedly. Only the buffered-flow branch takes a lock and loops.
 */
package app.serialization.providers

import androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import app.config.holder2.LocalizedConfigRepositoryHandle
import arguments.ArgumentsBuilder
import basket.BasketViewHolder
import de.galronia.app.account.invoice.InvoiceDetailFragment
import de.galronia.app.countryselection.CountrySelectionFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.interests.brands.BrandInterestDao_Impl
import de.galronia.app.domain.tallevik.model.CountryCode
import de.galronia.app.domain.tracking.overlay.model.OverlayTrackingEvent
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.main.MainActivity
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.player.receiver.ShowPlayerClosedReceiver
import de.galronia.search.common.provider.country.CountryCode as SearchCountryCode
import flow.BufferedFlow
import io.ktor.http.Url
import node.DisposableUtil

/** A [Function0] whose result is chosen by [kind] and computed from [target]. */
class DispatchingAction(val kind: Int, val target: Any?) : Function0<Any?> {

    /**
     * A target of the wrong type makes that branch's cast throw. Null does the same in every
     * branch except kind 12.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> return "Can't get invoice by id: " + (target as String)
            1 -> return (target as CountrySelectionFragment).navArgs.value.isForFirstAppRun
            2 -> return BrandInterestDao_Impl(target as HseDatabase_Impl)
            3 -> {
                val handle = target as LocalizedConfigRepositoryHandle
                // The code is matched to a search-side country code without regard to case. If
                // getCountryCode throws, the CountryCode constructor fails, or no entry matches
                // (first throws), the result falls back to DE.
                return runCatching { CountryCode(handle.configRepository.getCountryCode()) }
                    .mapCatching { countryCode ->
                        SearchCountryCode.entries.first { it.code.equals(countryCode.value, ignoreCase = true) }
                    }
                    .getOrDefault(SearchCountryCode.DE)
            }
            4 -> {
                // The refresh is skipped when this member is null. Unit is returned either way.
                val node = (target as LazyLayoutItemAnimator).j
                if (node != null) {
                    DisposableUtil.refresh(node)
                }
                return Unit
            }
            5 -> return (target as LazyLayoutSemanticsModifierNode).H.f()
            6 -> {
                val holder = target as BasketViewHolder
                val controller = holder.host.controller
                // The controller's items are updated at the holder's current selection index. The
                // branch then reports true.
                val index = holder.selection.index
                controller.state.items.update(index)
                return true
            }
            7 -> {
                val url = target as Url
                val text = url.w
                val start = text.indexOf('/', url.y.d.length + 3)
                return if (start == -1) {
                    ""
                } else {
                    val end = text.indexOf('#', start)
                    if (end == -1) {
                        text.substring(start)
                    } else {
                        text.substring(start, end)
                    }
                }
            }
            8 -> {
                val productDetailFragment = target as ProductDetailFragment
                val model = productDetailFragment.viewModel
                // The close event is tracked before the reminder is closed. The argument passed is
                // true.
                model.trackOverlayEvent(OverlayTrackingEvent.WishlistReminder.Close)
                productDetailFragment.closeWishlistReminder(true)
                return Unit
            }
            9 -> return ArgumentsBuilder.of((target as InvoiceDetailFragment).navArgs.value.invoiceId)
            10 -> {
                val bufferedFlow = target as BufferedFlow
                do {
                    synchronized(bufferedFlow.lock) {
                        // The busy flag, read and set under the lock, stops a callback that
                        // re-enters this branch from starting a nested pass.
                        if (!bufferedFlow.busy) {
                            bufferedFlow.busy = true
                            try {
                                val scopes = bufferedFlow.scopes
                                val content = scopes.content
                                val size = scopes.size
                                for (position in 0 until size) {
                                    val scope = content[position] as BufferedFlow.Scope
                                    val pending = scope.pending
                                    val callback = scope.callback
                                    val elements = pending.elements
                                    val metadata = pending.metadata
                                    // Metadata is read in 8-byte groups packed into one Long each.
                                    // The last group index is size minus 2, and a size below 2
                                    // skips the scan.
                                    val lastGroup = metadata.size - 2
                                    if (lastGroup >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // Groups in which no metadata byte is below 0x80 hold no element.
                                            if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                // The count is 8 for every group before the last,
                                                // because the difference is negative and its inverse
                                                // has a clear sign bit. It is 7 for the last group.
                                                // For example, with group 3 and lastGroup 3, the
                                                // difference is 0, inv gives -1, and ushr 31 gives
                                                // 1, so the count is 7.
                                                val count = 8 - ((group - lastGroup).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    // A metadata byte below 128 marks an occupied slot.
                                                    // That slot's element, at group × 8 + slot, is
                                                    // passed to the scope's callback.
                                                    if ((word and 0xffL) < 128L) {
                                                        callback(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastGroup) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // The scope's pending set is cleared only after all its
                                    // elements have been handed to the callback.
                                    pending.clear()
                                }
                            } finally {
                                // Busy is reset in finally, so a throwing callback does not leave
                                // the flow locked out for later passes.
                                bufferedFlow.busy = false
                            }
                        }
                    }
                } while (bufferedFlow.hasPendingChanges())
                return Unit
            }
            11 -> return ArgumentsBuilder.of((target as LiveTvFragment).channel.value)
            // Kind 12 returns the target unchanged, including null.
            12 -> return target
            else -> {
                // Any kind outside 0 to 12, negatives included, lands here. The activity is passed
                // as both constructor arguments.
                val mainActivity = target as MainActivity
                return ShowPlayerClosedReceiver(mainActivity, mainActivity)
            }
        }
    }
}
