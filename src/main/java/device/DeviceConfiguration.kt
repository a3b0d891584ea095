package device

import android.content.res.Configuration
import androidx.fragment.app.Fragment

/** A tablet: the smallest screen width is at least 600 dp. */
fun Fragment.isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

fun Fragment.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/** A tablet held in landscape. */
fun Fragment.isLandscapeTablet(): Boolean = isTablet() && isLandscape()
