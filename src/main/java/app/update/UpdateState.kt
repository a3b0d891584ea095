/*
 * States of an app update: available with info, pending, installing with an install state, or
 * idle.
 */
package app.update

sealed class UpdateState {
    class Available(val appUpdateManager: H7.b_2, val updateInfo: H7.a_2): UpdateState()
    class Pending(val appUpdateManager: H7.b_2): UpdateState()
    class Installing(val installState: J7.b_2): UpdateState()
    object Idle: UpdateState()
}
