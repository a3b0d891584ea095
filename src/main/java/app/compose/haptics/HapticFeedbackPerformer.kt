/*
 * Forwards a haptic request to the Compose view, but only for a fixed set of integer constants,
 * each passed through unchanged.
 */
package app.compose.haptics

import androidx.compose.ui.platform.AndroidComposeView

class HapticFeedbackPerformer(
  val view: AndroidComposeView,
) : HapticFeedbackHost {
  // Only these feedback constants are forwarded to the view; any other value is ignored.
  override fun performHaptic(
    type: Int,
  ) {
    // An unlisted type, such as 2, matches no branch, so nothing is performed and no error is
    // raised.
    when (type) {
      16 -> view.performHapticFeedback(16)
      6 -> view.performHapticFeedback(6)
      13 -> view.performHapticFeedback(13)
      23 -> view.performHapticFeedback(23)
      3 -> view.performHapticFeedback(3)
      0 -> view.performHapticFeedback(0)
      17 -> view.performHapticFeedback(17)
      27 -> view.performHapticFeedback(27)
      26 -> view.performHapticFeedback(26)
      9 -> view.performHapticFeedback(9)
      22 -> view.performHapticFeedback(22)
      21 -> view.performHapticFeedback(21)
      1 -> view.performHapticFeedback(1)
    }
  }
}
