package snackbar

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import de.galronia.app.R

/** The notice that a wish list item was removed, with an undo button that runs [undoAction]. */
fun Fragment.showErrorSnackbar(anchor: View?, undoAction: (Snackbar) -> Unit) {
    val view = view ?: return
    val snackbar = Snackbar.make(view, R.string.shop_wishlist_item_removed, Snackbar.LENGTH_LONG)
    snackbar.setAction(R.string.shop_undo) { undoAction(snackbar) }
    anchor?.let { snackbar.anchorView = it }
    snackbar.show()
}
