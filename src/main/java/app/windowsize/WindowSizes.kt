/*
 * Reads the activity window's size in pixels as a width-to-height Float pair, using the
 * WindowMetrics API on Android R and later.
 */
package app.windowsize

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics

object WindowSizes {
  // Width and height of the activity's window in pixels.
  fun getWindowSize(activity: Activity): Pair<Float, Float> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      val metrics = activity.windowManager.currentWindowMetrics
      val width = metrics.bounds.width()
      val height = metrics.bounds.height()
      width.toFloat() to height.toFloat()
    } else {
      // Older releases fall back to the display metrics of defaultDisplay, which describe the
      // display rather than the window bounds, so the two branches can differ.
      val metrics = DisplayMetrics()
      activity.windowManager.defaultDisplay.getMetrics(metrics)

      metrics.widthPixels.toFloat() to metrics.heightPixels.toFloat()
    }
}
