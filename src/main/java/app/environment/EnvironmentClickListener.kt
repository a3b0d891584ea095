/*
 * Handles a click in one of three ways, chosen by kind, and casts target and argument to the types
 * that kind expects. Kind 0 passes an environment to its adapter's callback. Kind 1 passes a link
 * to the product detail view model. Any other kind resolves a phone-number string resource in the
 * account fragment and dials it.
 */
package app.environment

import android.view.View
import de.galronia.app.account.AccountWithoutConfirmationFragment
import de.galronia.app.account.model.AccountWithoutConfirmationUiModel
import de.galronia.app.dynamiccontent.model.EnvironmentUiModel
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import extensions.dialPhoneNumber

class EnvironmentClickListener(
    val kind: Int,
    val target: Any,
    val argument: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // If a kind is paired with a target or argument of the wrong type, the cast throws
        // ClassCastException when the view is clicked, not when the listener is built.
        when (kind) {
            0 -> {
                val adapter = target as EnvironmentAdapter
                val environment = argument as EnvironmentUiModel
                adapter.onClickListener.invoke(environment)
            }
            1 -> {
                val fragment = target as ProductDetailFragment
                val link = argument as String
                fragment.viewModel.onLinkClicked(link)
            }
            else -> {
                val fragment = target as AccountWithoutConfirmationFragment
                val phoneNumberRes = (argument as AccountWithoutConfirmationUiModel).phoneNumberRes
                val phoneNumber = fragment.getString(phoneNumberRes)
                fragment.dialPhoneNumber(phoneNumber, "Couldn't dial the customer service number!")
            }
        }
    }
}
