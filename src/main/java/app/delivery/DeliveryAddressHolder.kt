/*
 * Process-wide LiveData for the chosen delivery address and the address list; both start with no
 * value.
 */
package app.delivery

import androidx.lifecycle.MutableLiveData
import de.galronia.app.model.DeliveryAddress

object DeliveryAddressHolder {

  @JvmField
  val selectedAddress: MutableLiveData<DeliveryAddress?> = MutableLiveData()
  @JvmField
  val addresses: MutableLiveData<List<DeliveryAddress>> = MutableLiveData()
}
