/*
 * Holds a power-save flag as a mutable StateFlow that starts at false.
 */
package app.system.powersave

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class PowerSaveModeViewModel : ViewModel() {
    val powerSaveModeState = MutableStateFlow(false)
}
