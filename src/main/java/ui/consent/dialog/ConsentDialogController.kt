package ui.consent.dialog

import app.activity.ActivityHolder
import app.callbacks2.DeferredValue
import app.services.ButtonEntry
import app.services.ButtonStyle
import app.services.LayoutButtons
import app.services.LayoutColor
import app.services.LayoutDefinition
import com.usercentrics.sdk.ButtonType
import com.usercentrics.sdk.b_2
import gt.a_2

class ConsentDialogController {
    private var dialog: b_2? = null

    /**
     * Only the first call creates a dialog; the field is never cleared here, so later calls on
     * this controller return early.
     */
    fun showDialog(activityHolder: ActivityHolder, onError: DeferredValue?, onDialogCreated: (b_2) -> Unit) {
        try {
            if (dialog != null) {
                return
            }
            b_2(activityHolder, createDefaultLayout())
                .apply { dialog = this }
                .let(onDialogCreated)
        } catch (error: Throwable) {
            a_2.a.e(error, "Could not show consent dialog")
            onError?.invoke()
        }
    }

    companion object {
        private fun createDefaultLayout(): LayoutDefinition {
            return LayoutDefinition(
                color = LayoutColor(),
                buttons = LayoutButtons(
                    primary = ButtonStyle.ButtonGroup(
                        buttons = listOf(
                            ButtonEntry(ButtonType.ACCEPT_ALL), ButtonEntry(ButtonType.DENY_ALL)
                        )
                    )
                )
            )
        }
    }
}
