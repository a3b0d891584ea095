/*
 * Dispatches a click to one action picked by the integer type, so a single listener class serves
 * many views. Each branch casts target to the type that branch expects, so type and target must be
 * paired correctly when the listener is built. A mismatch only shows up as a ClassCastException
 * when the view is clicked.
 */
package app.compose.lambda

import android.view.View
import app.bundle.bundleOf
import app.navigation.fragment.findNavController
import de.galronia.app.debug.RemoteConfigPreviewFragment
import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.shake.ShakeErrorFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment
import de.galronia.app.util.extension.widget.hideSoftInputForFragment

// [type] selects the click action; [target] is the object that action works on.
class ClickListener(val type: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as RemoteConfigPreviewFragment).findNavController().navigateUp()
            1 -> (target as Function1<View?, Unit>).invoke(v)
            2 -> (target as Function0<Unit>).invoke()
            3 -> {
                val fragment = target as RegisterForRenreZoDialogFragment
                fragment.hideSoftInputForFragment()
                fragment.viewModel.onRegisterClick()
            }
            // Posts true under RETRY_RESULT_KEY to the parent fragment manager, where a listener
            // registered for RETRY_REQUEST_KEY receives it.
            4 ->
                (target as ShakeErrorFragment).parentFragmentManager.setFragmentResult(
                    "RETRY_REQUEST_KEY",
                    bundleOf(
                        "RETRY_RESULT_KEY" to true,
                    ),
                )
            5 -> (target as ProductDetailFragment).viewModel.dispatch(ProductDetailUiEvent.OneClickBuy)
            else -> {
                // Every type other than 0 to 5 lands here, so the target must then be an a_2; the
                // switch flips only when e() is not -1.
                val viewHolder = target as com.urbanairship.bravovel.ui.b_2.d_2.a_2
                if (viewHolder.e() != -1) {
                    val toggle = viewHolder.z
                    toggle.isChecked = !toggle.isChecked
                }
            }
        }
    }
}
