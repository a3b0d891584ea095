package app.callbacks2

import android.view.ViewConfiguration

/** Scaled scroll factors of a [ViewConfiguration]. */
object ScrollFactors {

    /** The scaled vertical scroll factor of [configuration]. */
    @JvmStatic
    fun verticalScrollFactor(configuration: ViewConfiguration): Float {
        // This is the number of pixels to scroll per unit of vertical axis motion, scaled for the
        // display. It requires API level 26 or later.
        return configuration.scaledVerticalScrollFactor
    }

    /** The scaled horizontal scroll factor of [configuration]. */
    @JvmStatic
    fun horizontalScrollFactor(configuration: ViewConfiguration): Float {
        // This is the horizontal counterpart, with the same API level requirement.
        return configuration.scaledHorizontalScrollFactor
    }
}
