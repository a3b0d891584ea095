/*
 * Implements the Amplitude Logger interface: each override first passes the tag "Amplitude" to
 * a_2.o, then forwards its text to another a_2 call.
 */
package app.analytics3

import com.amplitude.common.Logger
import timber.log.Timber

class AmplitudeLogger : Logger {
  /**
   * The interface declares this property as var, so callers can change the mode after
   * construction.
   */
  override var logMode: Logger.LogMode = Logger.LogMode.DEBUG

  override fun a() {
    a_2.o("Amplitude")
    // a takes no message, so this fixed opt-out text is sent instead.
    a_2.g("Skip event for opt out config.")
  }

  override fun b(message: String) {
    a_2.o("Amplitude")
    a_2.c(message)
  }

  override fun c(message: String) {
    a_2.o("Amplitude")
    a_2.a(message)
  }

  override fun d(message: String) {
    a_2.o("Amplitude")
    a_2.m(message)
  }
}
