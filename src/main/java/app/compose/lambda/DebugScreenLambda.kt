/*
 * Runs one of three composable bodies chosen by kind: the fragment's cancellation swallowing
 * cases, the wish list swipe background for a captured dismiss state, or a progress indicator
 * built on a captured modifier. Each body casts the composer and changed flags from the second and
 * third arguments and skips its group when composer.p returns false; the first argument is not
 * read.
 */
package app.compose.lambda

import androidx.compose.material3.ProgressIndicatorKt
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.AppColors
import de.galronia.app.debug.DebugFragment
import de.galronia.app.wishlist.compose.WishListContentKt

/** Compose lambdas of the debug and wish list screens, selected by [kind]. */
class DebugScreenLambda(
    val kind: Int,
    val target: Any?,
) : fr.n_2 {
    override fun o(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0 -> {
                val fragment = target as DebugFragment
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    fragment.showCancellationSwallowingCases(null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val dismissState = target as androidx.compose.material3.v_2
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    WishListContentKt.SwipeBackground(dismissState, null, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val modifier = target as Modifier
                val composer = second as Composer
                val changed = third as Int
                if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                    // The captured modifier comes first and s_2.c is chained after it before s_2.r
                    // wraps the result, so the caller's modifier is applied before s_2.c; the
                    // indicator is drawn in the border gray color.
                    ProgressIndicatorKt.a(
                        androidx.compose.foundation.layout.s_2.r(
                            modifier.then(androidx.compose.foundation.layout.s_2.c),
                            null, 3,
                        ),
                        AppColors.borderGray, 0.0f, 0L, 0, composer, 48, 28,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
