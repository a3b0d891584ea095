package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** An information notice over the fragment's view: [title] and, below it, [message]. Used by DialCustomerServiceAction. */
fun Fragment.showInfoStatus(title: String, message: String) {
    val view = view ?: return
    Snackbar.make(view, "$title\n$message", Snackbar.LENGTH_LONG).setTextMaxLines(2).show()
}
