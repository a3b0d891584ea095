/*
 * Handles clicks with an action picked by the integer type, which also fixes the fragment class it
 * casts to: 0 dismisses the stock-reminder dialog, 1 sends an energy-information click to the
 * product detail view model, and any other value calls into a preference-center fragment.
 */
package app.renrezo

import android.view.View

import androidx.fragment.app.Fragment

import com.urbanairship.preferencecenter.ui.PreferenceCenterFragment
import com.urbanairship.preferencecenter.ui.PreferenceCenterViewModel

import de.galronia.app.presentation.productdetail.ProductDetailUiEvent
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.renrezo.RegisterForRenreZoDialogFragment

class RenreZoClickListener(
    val type: Int,
    val fragment: Fragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A type that does not match the fragment's class makes the cast throw ClassCastException.
        when (type) {
            0 -> {
                (fragment as RegisterForRenreZoDialogFragment).dismiss()
            }

            1 -> {
                (fragment as ProductDetailFragment)
                    .viewModel.dispatch(ProductDetailUiEvent.EnergyInformationClicked)
            }

            else -> {
                (fragment as PreferenceCenterFragment).p1().S(
                    PreferenceCenterViewModel.a_2.d_2.a
                )
            }
        }
    }
}
