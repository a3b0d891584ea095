/*
 * Hands out a new AmplitudeLogger on every call and ignores the Amplitude argument.
 */
package app.analytics3

import com.amplitude.common.Logger
import com.amplitude.core.Amplitude
import app.analytics4.a_2

class AmplitudeLoggerProvider : a_2 {
  override fun a(amplitude: Amplitude): Logger {
    return AmplitudeLogger()
  }
}
