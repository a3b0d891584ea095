package messages

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Short notices of the wish list screen. */
object WishListSnackbarHelper {
    fun showMessage(messageRes: Int, fragment: Fragment) {
        val view = fragment.view ?: return
        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show()
    }
}
