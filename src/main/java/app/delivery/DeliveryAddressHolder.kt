package app.delivery

import Sq.d_2
import androidx.lifecycle.C_2
import de.galronia.app.model.DeliveryAddress

@d_2
object DeliveryAddressHolder {

  /**
   * As an object, both holders are shared process-wide by all callers.
   */
  @JvmField
  val selectedAddress: C_2<DeliveryAddress> = C_2()
  @JvmField
  val addresses: C_2<List<DeliveryAddress>> = C_2()
}
