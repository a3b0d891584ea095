package logging

import app.di.factories.ActionEnvelope
import state.StateAction

/**
 * Extension function to transform a [StateAction] into an [ActionEnvelope]
 *
 * @return A [StateAction] wrapped into an [ActionEnvelope]
 */
fun StateAction.wrap(): ActionEnvelope {
    // Every wrapped action gets 0 as the envelope's first argument.
    return ActionEnvelope(0, this)
}
