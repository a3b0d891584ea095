package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Runs c only when the lookup on b.h() returns a node; a null lookup does nothing.
 */
fun NavController.navigateToId(
    resId: Int
) {
    val node = b.h()
        ?.run { d(resId) ?: i?.let { parent -> parent.y.b(resId) } }
    if (node != null) {
        // Every Throwable from c is logged and never reaches the caller.
        try {
            c(
                resId,
                null,
                null
            )
        } catch (ex: Throwable) {
            val message = "Navigation failure for $resId"
            gt.a_2.a.e(ex, message)
        }
    }
}

fun NavController.navigateWithDirections(
    navDirections: NavDirections
) {
    val node = b.h()?.d(navDirections.b())
    if (node != null) {
        try {
            c(
                navDirections.b(),
                navDirections.a(),
                null
            )
        } catch (ex: Throwable) {
            val message = "Navigation failure for ${navDirections.b()}"
            gt.a_2.a.e(ex, message)
        }
    }
}
