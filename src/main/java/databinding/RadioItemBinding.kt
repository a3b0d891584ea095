package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.checkout.DeliveryAddressItemViewModel
import com.airbnb.lottie.LottieAnimationView
import de.galronia.app.R

/**
 * A further address row of the checkout's address page (layout checkout_address_item): its icon
 * opens editing, its title selects the address. Used by CheckoutAddressFragment.
 */
class RadioItemBinding private constructor(
    private val rootView: View,
    val itemLayout: View,
    val iconView: LottieAnimationView,
    val titleView: TextView,
    private val addressView: TextView,
) : ViewBinding {

    /** The row's address; setting it shows the recipient and the address. */
    var viewModel: DeliveryAddressItemViewModel? = null
        set(value) {
            field = value
            titleView.text = value?.recipient ?: ""
            addressView.text = value?.formattedAddress ?: ""
        }

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RadioItemBinding {
            val root = inflater.inflate(R.layout.checkout_address_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return RadioItemBinding(root, root.findViewById(R.id.address_item_layout), root.findViewById(R.id.address_item_icon),
                root.findViewById(R.id.address_item_title), root.findViewById(R.id.address_item_address))
        }
    }
}
