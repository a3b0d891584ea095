package util

import android.content.Context

/** A tablet: the smallest screen width is at least 600 dp (as `device.isTablet` for fragments). */
fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600
