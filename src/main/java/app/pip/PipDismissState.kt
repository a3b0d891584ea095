package app.pip

import android.content.Context

/**
 * Whether a show plays in picture-in-picture now, and the application context its "pip_dismiss"
 * broadcast goes through (the full-screen player closes the picture-in-picture window when it
 * opens). Used by BasePlayerFragment, PlayerFullscreenActivity, the Koin
 * definition that builds it from the application context.
 */
class PipDismissState(private val applicationContext: Context) {
    val context: Context get() = applicationContext
    @Volatile var isPipActive: Boolean = false
}
