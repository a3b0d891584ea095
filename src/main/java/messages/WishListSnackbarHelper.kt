package messages

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar

/** Short notices of the wish list screen. */
object WishListSnackbarHelper {
    fun showMessage(messageRes: Int, fragment: Fragment) {
        val view = fragment.view ?: return
        Snackbar.make(view, messageRes, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Whether the fragment's player is wanted (BasePlayerFragment asks it before building the
     * player; the shrunk build merged this check into this holder). The
     * player is built for a fragment that is attached to its activity.
     */
    fun isEnabled(fragment: Fragment): Boolean = fragment.isAdded
}
