package snackbar

import androidx.fragment.app.Fragment
import app.resource.StringResource
import com.google.android.material.snackbar.Snackbar

/** Shows a connection error's message under the fragment's view. Used by ResetPasswordStateCollector. */
fun showConnectionError(message: StringResource, fragment: Fragment) {
    val view = fragment.view ?: return
    Snackbar.make(view, message.value, Snackbar.LENGTH_LONG).show()
}
