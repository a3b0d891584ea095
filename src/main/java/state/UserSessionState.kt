package state

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The signed-in customer and account of this process; logout sets both back to null.
 */
object UserSessionState {
    val customerState = MutableStateFlow<Any?>(null)
    val accountState = MutableStateFlow<Any?>(null)
}
