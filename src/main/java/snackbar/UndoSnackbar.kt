package snackbar

import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import de.galronia.app.R

/** The notice that a basket item was removed, with an undo button that runs [onUndo]. */
fun Fragment.showUndoSnackbar(onUndo: () -> Unit) {
    val view = view ?: return
    Snackbar.make(view, R.string.basket_item_removed, Snackbar.LENGTH_LONG)
        .setAction(R.string.shop_undo) { onUndo() }
        .show()
}
