/*
 * Exposes one PrimaryState and one SecondaryState together from a single source.
 */
package app.operation

import app.state.PrimaryState
import app.state.SecondaryState

interface DualStateSource {

    val primary: PrimaryState
    val secondary: SecondaryState
}
