/*
 * Maps case indices to a third set of lazy values and callbacks with the same index-switched
 * Function0 pattern. invoke casts arg per case and returns one of several results: a DAO, a
 * derived value, a message string, a listener, or Unit after a side effect on the argument. Some
 * side-effect cases write fields on the argument, and case 12 writes to the connection's P object,
 * handling IOException itself. Indices beyond 19 fall to the last branch, which expects a z.V_2.
 */
package app.data.database

import android.content.Context
import app.ixbero.IxbeRoFragment
import app.routing.ProgramLinkValidator
import app.productlist.VisibleRangeScrollListener
import app.startup.ContextBoundFactory
import app.tracking.common.toKotlinInstant
import com.ixbefen.chat.corelib.data.common.NetworkServiceProvider
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.search.model.SearchResultQueryDao_Impl
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.dynamiccontent.resolver.DynamicPromotionBarToPromotionBarUiStateResolver
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.detail.fragment.VariantDimensionDialogFragment
import de.galronia.app.search.result.model.SearchResultAndCurrencyCode
import de.galronia.app.zenvivel.show.upcoming.model.StreamTeaserUiState
import java.io.IOException
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import okhttp3.internal.http2.ErrorCode
import kotlin.text.Regex
import kotlin.text.RegexOption

class ValueDispatch(val caseIndex: Int, val arg: Any?) : Function0<Any?> {
  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        val db = arg as HseDatabase_Impl
        return SearchResultQueryDao_Impl(db)
      }
      1 -> return (arg as SearchResultAndCurrencyCode).appliedQueryTitle
      // A null pattern gives null. Otherwise the stored string is compiled as a case-insensitive
      // Regex on every call, and an invalid pattern throws PatternSyntaxException.
      2 -> return ((arg as O3.D_2).l.value as String?)?.let { Regex(it, RegexOption.IGNORE_CASE) }
      3 -> return OrderSummaryFragment.createViewModelFactory(arg as OrderSummaryFragment)
      4 -> {
        val provider = arg as NetworkServiceProvider
        // A missing service throws with setup guidance instead of returning null.
        return provider.recordedChatService
                ?: throw IllegalArgumentException(
                    "Recorded Chat service wasn't available on demand! Did you setup the base urls? Try with ChatUrl Provider",
                )
      }
      // The mask clears bits 63 and 31 before the comparison, as in the matching provider case.
      5 -> return ((arg as Y.o_2).a() and 0x7fffffff7fffffffL) != 9205357640488583168L
      6 -> {
        val scope = arg as j0.L0_2<*>
        val offset = (scope.value as B0.e_2).a
        return B0.e_2(offset)
      }
      7 -> {
        val setting = arg as Y3.k_2
        val key = setting.b()
        return setting.a.d(key)
      }
      8 -> {
        val scope = arg as ProductDetailFragment
        val viewModel = scope.viewModel
        viewModel.onUiEvent(ProductDetailUiEvent.LegalClicked)
        return Unit
      }
      9 -> return (arg as VariantDimensionDialogFragment).navArgsLazy.value.variantDimensionNavArgs
      10 -> {
        val serialDescriptor = arg as PluginGeneratedSerialDescriptor
        // A null b or null type-parameter serializers passes null to Yr.x0.b; otherwise it
        // receives each serializer's descriptor, in order.
        return Yr.x0.b(serialDescriptor.b?.typeParametersSerializers()?.map { it.descriptor })
      }
      11 -> return (arg as DynamicPromotionBarToPromotionBarUiStateResolver).pageInfo.timestamp().toKotlinInstant()
      12 -> {
        val http2Connection = arg as js.k_2
        try {
          // An IOException here does not propagate; it is passed to b with PROTOCOL_ERROR as both
          // codes, and the case returns Unit either way.
          http2Connection.P.F0(2, 0, false)
        } catch (e: IOException) {
          http2Connection.b(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
        }
        return Unit
      }
      13 -> {
        val scope = arg as IxbeRoFragment
        // Adds one to both indices, so first 0 and last 4 store (1, 5).
        return VisibleRangeScrollListener { first: Int, last: Int ->
          scope.visibleRange = Pair(first + 1, last + 1)
        }
      }
      14 -> {
        val item = arg as CheckoutItem
        // Builds message text only; nothing is formatted or thrown here.
        return "Couldn't format total price value of ${item.price}, " +
                "quantity of ${item.quantity} and format with currency code of " +
                "${item.currencyCode}, item sku ${item.sku}"
      }
      15 -> {
        val iterator = arg as ProgramLinkValidator
        // Each invoke calls next once, so repeated invokes return successive elements.
        return iterator.next().toString()
      }
      // Only the Complete state is accepted; any other state fails the cast.
      16 -> return (arg as StreamTeaserUiState.Complete).uiModels.size
      17 -> {
        val disposable = arg as W0.G0_2?
        disposable?.b()
        return Unit
      }
      18 -> {
        val state = arg as x.g_2
        state.x_3 = false
        return Unit
      }
      19 -> {
        val context = arg as Context
        return ContextBoundFactory.create(context)
      }
      else -> {
        val edgeEffectHolder = arg as z.V_2
        // When no J_2 is found, S becomes null and the safe call leaves T null as well.
        val state = V0.d_2.a(edgeEffectHolder, z.K_2.a) as z.J_2?
        edgeEffectHolder.S = state
        edgeEffectHolder.T = state?.a()
        return Unit
      }
    }
  }
}
