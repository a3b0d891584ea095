package fragmentext

import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment

/** The item [id] of [menu], if the fragment shows a menu. Used by ProductDetailFragmentNextState. */
fun findMenuItem(fragment: Fragment, @IdRes id: Int, menu: Menu?): MenuItem? =
    menu?.findItem(id)?.takeIf { fragment.isAdded }

fun showToastRes(@StringRes messageResId: Int, fragment: Fragment) {
    fragment.context?.let { Toast.makeText(it, messageResId, Toast.LENGTH_SHORT).show() }
}

fun showToastText(fragment: Fragment, message: String) {
    fragment.context?.let { Toast.makeText(it, message, Toast.LENGTH_SHORT).show() }
}

/** Whether the page's layout has the thumbnail list under its pictures (the tablet layout). */
fun showsThumbnails(fragment: ProductDetailFragment): Boolean = fragment.binding?.thumbnailList != null
