/*
 * Pairs a mutable set of excluded screen names with the fixed SESSIONS autocapture option.
 */
package app.analytics.amplitude

import com.amplitude.android.AutocaptureOption

class AutocaptureSettings {
    val excludedScreens = mutableSetOf<String>()
    val autocaptureOption: AutocaptureOption = AutocaptureOption.SESSIONS
}
