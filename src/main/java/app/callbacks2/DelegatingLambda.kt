/*
 * Packs several unrelated one-argument callbacks into a single Function1, with caseIndex choosing
 * the behaviour and captured1 and captured2 holding the two values each case closes over. invoke
 * casts the argument and both captures to the types its case expects, so an instance built with a
 * mismatched index or mismatched captures fails with ClassCastException on its first call. The
 * cases forward a drag delta, fill a lazy filter list, render a payment-method state onto a view
 * binding, store a pixel size, pass a failure to two byte channels, insert an entity through a
 * DAO, or report a layout width. Every case returns Unit.
 */
package app.callbacks2

import android.view.View
import android.widget.Toast

import androidx.compose.foundation.gestures.DraggableNode
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.e_2
import androidx.compose.runtime.internal.ComposableLambdaImpl

import app.compose.callbacks.FilterItemContent
import app.compose.callbacks.IndexedItemAccessor
import app.compose.callbacks.ItemContentLambda
import app.geometry.OffsetMath
import app.ui.binding.PaymentMethodsBinding

import de.galronia.app.R
import de.galronia.app.checkout.old.CheckoutPaymentFragment
import de.galronia.app.checkout.old.model.PaymentMethodState
import de.galronia.app.data.interests.categories.CategoryInterestDao_Impl
import de.galronia.app.domain.error.Error
import de.galronia.app.search.filter.selection.model.FilterSelectionUiModel
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState

import collections.FilterGroupList
import density.DensityScope
import density.SizeValue
import app.category.data.CategoryInterestEntity
import io.ktor.utils.io.ByteChannel
import layout.LayoutCoordinates
import lazylist.LazyListScope
import runtime.CoordinateSink
import runtime.MutableStateHolder
import sqlite.SQLiteConnection

class DelegatingLambda(
    val caseIndex: Int,
    val captured1: Any?,
    val captured2: Any?
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Indices 0 to 5 each pick a dedicated case; any other value, negative ones included,
        // falls to the else branch.
        when (caseIndex) {
            0 -> {
                // Drag delta, reversed if needed, reduced to the node's orientation axis
                val callback = captured1 as FloatCallback
                val node = captured2 as DraggableNode
                // The packed offset is multiplied by -1 when the node is reversed, so a drag on a
                // reversed node reaches the callback with the opposite sign.
                val delta = OffsetMath.times((value as e_2.b_2).a, if (node.reverseDirection) -1f else 1f)
                val orientation = node.orientation
                // The packed offset keeps x in the high 32 bits and y in the low 32. A vertical
                // node forwards the low half and any other orientation forwards the high half, so
                // a delta of (3f, -7f) yields -7f for Vertical and 3f for Horizontal.
                callback.onValue(
                    Float.fromBits((if (orientation == Orientation.Vertical) delta and 0xFFFFFFFFL else delta shr 32).toInt())
                )
                return kotlin.Unit
            }

            1 -> {
                val groups = captured1 as FilterGroupList<FilterSelectionUiState.Standard>?
                val toggle = captured2 as Function1<Any, Unit>
                val scope = value as LazyListScope
                // A null group list emits nothing into the scope.
                if (groups != null) {
                    for (group in groups) {
                        val selection = group.children

                        // Text groups with a search field list only their currently visible
                        // entries; every other selection type lists all of its filterUiModels.
                        val selectionList = (selection as? FilterSelectionUiModel.Text.WithSearch)?.visibleFilterUiModels
                            ?: group.children.filterUiModels

                        // The header item is added only when the group has at least one entry to
                        // show; the items call below runs regardless, with a count of zero for an
                        // empty list.
                        if (!selectionList.isEmpty()) {
                            scope.item(ComposableLambdaImpl(-1737011776, true,
                                ItemContentLambda(0, group)
                            ))
                        }

                        // The row count equals selectionList's size and no key is supplied. Both
                        // the accessor and the row content receive the same list, and the content
                        // also gets the captured toggle.
                        scope.items(
                            selectionList.size,
                            null,
                            IndexedItemAccessor(selectionList, 0),
                            ComposableLambdaImpl(802480018, true,
                                FilterItemContent(selectionList, toggle, 0)
                            )
                        )
                    }
                }
                return kotlin.Unit
            }

            2 -> {
                val state = value as PaymentMethodState?
                val fragment = captured1 as CheckoutPaymentFragment
                val binding = captured2 as PaymentMethodsBinding
                // Every state first disables cancel and turns loading on, and each branch below
                // then overrides what it needs. A null state keeps this disabled, loading
                // appearance.
                binding.cancelButton.isEnabled = false
                CheckoutPaymentFragment.setLoading(binding, true)
                when (state) {
                    is PaymentMethodState.Loading,
                    is PaymentMethodState.Error.InstallmentsPaymentMethodNotAllowedForOrder,
                    is PaymentMethodState.Error.DirectDebitPaymentMethodWithoutBankingDetails,
                    is PaymentMethodState.Error.InvalidPaymentMethodForOrder -> {
                        // Loading and the three order-specific errors share one look: the loading
                        // flag is off, the progress overlay is visible and the toolbar is hidden,
                        // while cancel stays disabled from above.
                        CheckoutPaymentFragment.setLoading(binding, false)
                        binding.layoutProgressContainer.visibility = View.VISIBLE
                        binding.progressSave.visibility = View.VISIBLE
                        binding.includedToolbar.root.visibility = View.GONE
                    }
                    is PaymentMethodState.Error.GeneralError -> {
                        // Only a connection failure produces a toast; other general errors change
                        // the views without one.
                        if (state.reason == Error.Connection) {
                            Toast.makeText(fragment.h1(), R.string.error_network_reason_message, Toast.LENGTH_LONG).show()
                        }
                        // Any general error hides the payment list and the progress views and
                        // brings back the toolbar.
                        binding.paymentsContainer.visibility = View.GONE
                        binding.layoutProgressContainer.visibility = View.GONE
                        binding.progressSave.visibility = View.GONE
                        binding.includedToolbar.root.visibility = View.VISIBLE
                    }
                    is PaymentMethodState.FetchCompleted -> {
                        when (state) {
                            is PaymentMethodState.FetchCompleted.Complete -> {
                                binding.layoutProgressContainer.visibility = View.GONE
                                binding.progressSave.visibility = View.GONE
                                // Cancel becomes usable only when the currently selected method is
                                // valid.
                                binding.cancelButton.isEnabled = state.isSelectedMethodValid
                                binding.paymentsContainer.visibility = View.VISIBLE
                                binding.includedToolbar.root.visibility = View.GONE
                                fragment.bindPaymentMethods(binding, state.paymentMethodUiModels)
                            }
                            is PaymentMethodState.FetchCompleted.SettingDefault -> {
                                // While a new default is being saved, the list stays visible under
                                // the progress overlay and cancel stays disabled.
                                CheckoutPaymentFragment.setLoading(binding, false)
                                binding.layoutProgressContainer.visibility = View.VISIBLE
                                binding.progressSave.visibility = View.VISIBLE
                                binding.includedToolbar.root.visibility = View.GONE
                                binding.cancelButton.isEnabled = false
                                binding.paymentsContainer.visibility = View.VISIBLE
                                fragment.bindPaymentMethods(binding, state.paymentMethodUiModels)
                            }
                            is PaymentMethodState.FetchCompleted.UpdateDefaultPaymentMethodFailure -> {
                                // A failed default update keeps the fetched methods on screen,
                                // rebinds them and re-enables cancel.
                                Toast.makeText(fragment.h1(), R.string.update_default_payment_method_error_message, Toast.LENGTH_LONG).show()
                                binding.layoutProgressContainer.visibility = View.GONE
                                binding.progressSave.visibility = View.GONE
                                binding.includedToolbar.root.visibility = View.GONE
                                binding.cancelButton.isEnabled = true
                                binding.paymentsContainer.visibility = View.VISIBLE
                                fragment.bindPaymentMethods(binding, state.paymentMethodUiModels)
                            }
                        }
                    }
                    null -> { }
                }
                return kotlin.Unit
            }

            3 -> {
                val density = captured1 as DensityScope
                val heightPx = captured2 as MutableStateHolder<SizeValue>
                // The incoming Int is converted by the captured density scope and stored as a
                // SizeValue, replacing the holder's previous value.
                heightPx.value = SizeValue(density.toPx(value as Int))
                return kotlin.Unit
            }

            4 -> {
                val channel = captured1 as ByteChannel
                val otherChannel = captured2 as ByteChannel
                val cause = value as Throwable?
                if (cause != null) {
                    channel.b(cause)
                    otherChannel.b(cause)
                }
                return kotlin.Unit
            }

            5 -> {
                val dao = captured1 as CategoryInterestDao_Impl
                val entity = captured2 as CategoryInterestEntity
                val connection = value as SQLiteConnection
                // The insert runs on the connection supplied by the caller, using the entity
                // captured at construction.
                dao.insertionAdapter.d(connection, entity)
                return kotlin.Unit
            }

            else -> {
                val widthSink = captured1 as CoordinateSink
                val offsetSink = captured2 as CoordinateSink
                val coordinates = value as LayoutCoordinates
                // The width is the high 32 bits of packedSize, so a packed size of (200 shl 32) or
                // 80 reports 200f, while the second sink always receives 0f.
                widthSink.onCoordinate((coordinates.packedSize shr 32).toInt().toFloat())
                offsetSink.onCoordinate(0f)
                return kotlin.Unit
            }
        }
    }
}
