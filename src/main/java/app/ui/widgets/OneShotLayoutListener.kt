/*
 * Waits for a layout pass in which the view has a positive measured height, then detaches itself
 * and hands the view to the callback once.
 */
package app.ui.widgets

import android.view.View

class OneShotLayoutListener(
  private val callback: (View) -> Unit,
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    v?.takeIf { it.measuredHeight > 0 }?.apply {
      removeOnLayoutChangeListener(this@OneShotLayoutListener)
      callback(this)
    }
  }
}
