package app.nav.api

import android.os.Bundle
import androidx.navigation.NavDirections

/** An action of the graph taken without arguments (used by SendLiveMessageDialogFragment). */
data class MessageNavigationEvent(override val actionId: Int) : NavDirections {
    override val arguments: Bundle get() = Bundle()
}
