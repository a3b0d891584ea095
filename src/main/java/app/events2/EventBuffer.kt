/*
 * Stores a payload while no one is listening; otherwise it sends each dispatched payload straight
 * to the registered listeners.
 */
package app.events2

import com.usercentrics.sdk.UsercentricsDisposableEvent

open class EventBuffer<T> {
  var value: T? = null

  val listeners = mutableListOf<UsercentricsDisposableEvent<T>?>()

  fun dispatch(payload: T) {
    val listeners = listeners
    // Each new payload overwrites value, so only the newest is kept. When listeners exist, value
    // is left unchanged.
    if (listeners.isEmpty()) {
      value = payload
      return
    }

    for (eventListener in listeners) {
      // Null entries in the list are skipped.
      eventListener?.callback?.invoke(payload)
    }
  }
}
