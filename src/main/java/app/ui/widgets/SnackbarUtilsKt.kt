/*
 * Shows Material snackbars from an activity or a fragment through one private builder. The public
 * helpers resolve a message and a parent view, either the activity's content view or the
 * fragment's view, and pass their options on. The builder then adds the action, line limit, accent
 * action color and inline width setting before showing the snackbar.
 */
package app.ui.widgets

import de.galronia.app.R
import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

fun Activity.showSnackbarFromResource(
    @StringRes messageRes: Int,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionTextResId: Int? = null,
    action: ((Snackbar) -> Unit)? = null,
) {
  showSnackbarFromActivity(getString(messageRes), duration = duration, actionTextResId = actionTextResId,
      action = action)
}

fun Activity.showSnackbarFromActivity(
    message: String,
    maxLines: Int? = null,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionTextResId: Int? = null,
    action: ((Snackbar) -> Unit)? = null,
    limitActionWidth: Boolean = false
) {
  // The !! throws NullPointerException if no content view is found.
  val parentView = findViewById<View>(android.R.id.content)!!
  showSnackbar(parentView, message, maxLines = maxLines, duration = duration, limitActionWidth = limitActionWidth,
      actionTextResId = actionTextResId, action = action)
}

fun Fragment.showSnackbarFromFragment(
    view: View? = null,
    message: String,
    maxLines: Int? = null,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionTextResId: Int? = null,
    limitActionWidth: Boolean = false,
    action: ((Snackbar) -> Unit)? = null,
) {
  // Falls back to the fragment's root view; without any view nothing is shown
  val targetView = view ?: this.view
  if (targetView != null) {
    // Arguments are passed by position, and maxLines and actionTextResId are both Int?, so
    // reordering either parameter list would still compile but swap them.
    showSnackbar(targetView, message, maxLines, duration, actionTextResId, limitActionWidth, action)
  }
}

fun Fragment.showDefaultActionSnackbar(view: View? = null, action: ((Snackbar) -> Unit)?) {
  showSnackbarFromFragment(view, getString(R.string.snackbar_default_message), duration = Snackbar.LENGTH_LONG,
      actionTextResId = R.string.snackbar_default_action, action = action)
}

private fun showSnackbar(
    view: View,
    message: String,
    maxLines: Int? = null,
    duration: Int = Snackbar.LENGTH_LONG,
    @StringRes actionTextResId: Int? = null,
    limitActionWidth: Boolean = false,
    action: ((Snackbar) -> Unit)? = null,
) {
  val snackbar = Snackbar.make(view, message, duration)
  // An action is added only when both its text and its callback are given; either one alone is
  // ignored.
  if (actionTextResId != null && action != null) {
    snackbar.setAction(actionTextResId) { action(snackbar) }
  }
  if (maxLines != null) {
    snackbar.setTextMaxLines(maxLines)
  }
  val color = snackbar.context.getColor(R.color.tv_schedule_live_accent)
  snackbar.setActionTextColor(color)
  if (limitActionWidth) {
    // With a maximum inline action width of 1 pixel, any real action is too wide to sit inline and
    // moves below the message.
    snackbar.setMaxInlineActionWidth(1)
  }
  snackbar.show()
}
