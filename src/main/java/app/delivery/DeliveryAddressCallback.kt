/*
 * Delivers a result; errors are ignored unless an implementer overrides onError.
 */
package app.delivery

import de.galronia.app.model.AppError
import java.io.Serializable

interface DeliveryAddressCallback<T> {

  public fun onResult(value: T)

  fun onError(error: AppError){
  }
}
