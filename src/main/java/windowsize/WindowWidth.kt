package windowsize

import android.content.res.Configuration

/**
 * The window's width class (used by the dynamic content grid): 0 compact
 * (under 600dp), 1 medium (under 840dp), 2 expanded.
 */
@JvmInline
value class WindowWidth(val value: Int) {
    companion object {
        fun of(configuration: Configuration): WindowWidth = WindowWidth(
            when {
                configuration.screenWidthDp < 600 -> 0
                configuration.screenWidthDp < 840 -> 1
                else -> 2
            }
        )
    }
}
