/*
 * Bundles many unrelated zero-argument factories and callbacks into one Function0. The constructor
 * fixes a case index and one untyped argument, and invoke switches on the index, casts the
 * argument to the type that case expects, then builds an object, reads a value or runs a side
 * effect. A wrong argument type fails with ClassCastException only when invoke runs, not at
 * construction. Any index outside 0 to 16 falls to the last branch, which expects a
 * PlayerFullscreenActivity.
 */
package app.data.database

import androidx.compose.foundation.AbstractClickableNode
import app.view.adapter.ClickableItemAdapter
import app.reflect.property.ReflectType
import app.player2.OrientationSensorListener
import app.tvschedule.BaseOrdersFragment
import de.galronia.app.R
import de.galronia.app.activity.PlayerFullscreenActivity
import de.galronia.app.checkout.old.OrderSummaryFragment
import de.galronia.app.checkout.old.mapper.AddressToUserInformationUiModelMapper
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.search.local.SearchHistoryDao_Impl
import de.galronia.app.domain.common.model.CheckoutItem
import de.galronia.app.main.MainActivity
import de.galronia.app.main.model.InitializationUseCases
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.zenvivel.player.receiver.NewPlayerScreenReceiver
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment

class FactoryDispatch(val caseIndex: Int, val arg: Any?) : Function0<Any?> {
  override fun invoke(): Any? {
    when (caseIndex) {
      0 -> {
        val db = arg as HseDatabase_Impl
        // Each call constructs a new DAO bound to the given database.
        return SearchHistoryDao_Impl(db)
      }
      // Cases 1 and 2 only narrow the argument's type and return the same object.
      1 -> return arg as B0.g_2
      2 -> return arg as e1.b_2
      3 -> return OrderSummaryFragment.createViewModelStoreOwner(arg as OrderSummaryFragment)
      // The string is resolved through the mapper's context each time invoke runs.
      4 -> return (arg as AddressToUserInformationUiModelMapper).context.getString(R.string.standard_placeholder)
      5 -> return O3.D_2(arg as String, null, null)
      6 -> return (arg as RegisterForRenreZoDialogFragment).navArgs.value.argVariant
      7 -> {
        val list = arg as List<ReflectType>
        // Only the first element is read, so an empty list throws IndexOutOfBoundsException.
        return list[0].value()
      }
      8 -> {
        val node = V0.f_2.f(arg as W.b_2)
        // The follow-up call runs only when the node's K flag is false; otherwise this case just
        // returns Unit.
        if (!node.K) {
          V0.y_2.a(node).j(node)
        }
        return Unit
      }
      9 -> {
        val fragment = arg as ProductDetailFragment
        fragment.viewModel.onUiEvent(ProductDetailUiEvent.EnergyInformationClicked)
        return Unit
      }
      10 -> {
        val function = arg as Function0<Unit>
        function.invoke()
        return Unit
      }
      11 -> {
        val holder = arg as j0.a0_2<Boolean>
        // Flips the held Boolean, so two invocations restore the original value.
        holder.value = !holder.value
        return Unit
      }
      12 -> {
        val fragment = arg as BaseOrdersFragment
        // The adapter captures the fragment and emits each clicked item into its view model's
        // clickableItemSource.
        return ClickableItemAdapter {
          fragment.viewModel.clickableItemSource.emit(it)
        }
      }
      13 -> {
        val item = arg as CheckoutItem
        // Builds message text only; nothing is formatted or thrown here.
        return "Couldn't format price value of ${item.originalPrice} or ${item.referencePrice}" +
                " format with currency code of ${item.currencyCode}, item sku ${item.sku}"
      }
      14 -> return (arg as InitializationUseCases).clearUnnecessarilyPersistedDataUseCase
      15 -> {
        val activity = arg as MainActivity
        // The activity fills two constructor parameters with the same object.
        return NewPlayerScreenReceiver(activity, activity)
      }
      16 -> {
        val abstractClickableNode = arg as AbstractClickableNode
        abstractClickableNode.O.invoke()
        // Returns true after running the stored callback, unlike the other side-effect cases,
        // which return Unit.
        return true
      }
      else -> {
        val activity = arg as PlayerFullscreenActivity
        return OrientationSensorListener(activity)
      }
    }
  }
}
