package de.galronia.app.fragment

import androidx.navigation.NavDirections
import app.tvschedule.ActionCheckoutViewPagerToAddressEdit
import de.galronia.app.model.DeliveryAddress

/** The address page's way to the address form, with no address to add one (used by CheckoutAddressFragment). */
object AddAddressFragmentDirections {
    fun actionGlobalAddressInputFragment(): NavDirections = ActionCheckoutViewPagerToAddressEdit(null, false)
}

/** The address page's way to the address form editing one address (used by CheckoutAddressFragment). */
object AddressRootFragmentDirections {
    fun actionAddressRootFragmentToAddAddressFragment(address: DeliveryAddress): NavDirections = ActionCheckoutViewPagerToAddressEdit(address, false)
}
