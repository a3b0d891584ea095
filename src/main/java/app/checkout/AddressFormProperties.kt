/*
 * Bindable address form state: two empty text lines and an unselected flag.
 */
package app.checkout

import androidx.databinding.BaseObservable
import util.bindable

class AddressFormProperties : BaseObservable() {
    var address1 by bindable("")
    var address2 by bindable("")
    var selected by bindable(false)
}
