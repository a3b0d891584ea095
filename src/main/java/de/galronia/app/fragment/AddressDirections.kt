package de.galronia.app.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.model.DeliveryAddress

/** The address page's way to the address input (written from CheckoutAddressFragment). */
object AddAddressFragmentDirections {
    fun actionGlobalAddressInputFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_global_addressInputFragment)
}

/** The address page's way to editing one address, which it hands over as "address" (written from CheckoutAddressFragment). */
object AddressRootFragmentDirections {
    fun actionAddressRootFragmentToAddAddressFragment(address: DeliveryAddress): NavDirections = object : NavDirections {
        override val actionId: Int = R.id.action_addressRootFragment_to_addAddressFragment
        override val arguments: Bundle = bundleOf("address" to address)
    }
}
