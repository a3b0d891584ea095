package app.compose.lambda2

import com.ixbefen.chat.corelib.data.chat.live.model.LiveChatMessageResponse
import de.galronia.app.addresssuggestion.model.AddressSuggestionScreenEvent
import de.galronia.app.common.model.address.AddressUiModel
import de.galronia.app.zenvivel.player.model.StreamShowPlayerUiEvent
import de.galronia.app.wishlist.model.WishListMenuItem
import kotlin.Unit

/**
 * One class serves several call sites. The kind picks how payload is cast and what reaches delegate, so
 * a payload of the wrong type fails with ClassCastException.
 */
class UiEventForwarder(val kind: Int, val delegate: (Any?) -> Any?) : (Any?) -> Any? {

    override fun invoke(payload: Any?): Any? {

        return when (kind) {

            0 -> {
                val address = payload as AddressUiModel.WithPostalInformation
                delegate(AddressSuggestionScreenEvent.AddressSelected(address))
                Unit
            }
            1 -> {
                delegate(StreamShowPlayerUiEvent.Voucher.Drawer.CodeCopied)
                Unit
            }

            2 -> {
                val message = payload as LiveChatMessageResponse
                // Only this branch returns delegate's result, cast to Boolean. The other branches
                // always return Unit.
                delegate(message) as Boolean
            }

            else -> {
                val menuItem = payload as WishListMenuItem
                delegate(menuItem)
                Unit
            }
        }
    }
}
