/*
 * Holds three composable bodies, chosen by kind. Kind 0 draws snackbar data with
 * AppColors.snackbarColor, and kind 1 draws a list with 16 spacing whose content is
 * LoadingListContentLambda(2). Every other kind draws the account section. Each branch casts the
 * untyped composer and flag arguments, and calls composer.E when composer.p returns false.
 */
package app.compose.lambdas2

import app.theme.AppColors
import de.galronia.app.account.compose.AccountScreenKt
import e0.P_2
import functions.ComposeFunction3
import loading.LoadingListContentLambda

/**
 * Composable lambda bodies: kind 0 a snackbar, kind 1 a loading list, any other kind the account item.
 */
class ResultsComposable(
    @JvmField val kind: Int,
) : ComposeFunction3 {
    override fun invoke(a1: Any?, a2: Any?, a3: Any?): Any? = when (kind) {
        0 -> {
            val data = a1 as P_2
            val composer = a2 as androidx.compose.runtime.a_2
            var changed = a3 as Int
            // Bit 4 or bit 2 is added from composer.K(data) only when the caller set neither bit.
            if ((changed and 6) == 0) {
                changed = changed or if (composer.K(data)) 4 else 2
            }
            // False is passed only when changed & 0x13 is exactly 18; changed 2 gives 2, so true
            // is passed.
            if (composer.p(changed and 1, (changed and 0x13) != 18)) {
                // Only bits 2, 4 and 8 of changed are forwarded, combined with the fixed 0x180000.
                androidx.compose.material3.t_2.b(
                    data, null, null, 0L, 0L, AppColors.snackbarColor, 0L, 0L, composer,
                    (changed and 0xe) or 0x180000, 446,
                )
            } else {
                composer.E()
            }
            Unit
        }
        1 -> {
            val composer = a2 as androidx.compose.runtime.a_2
            val changed = a3 as Int
            // The check is false only when bit 16 is set and bit 1 is clear, as with changed 16.
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                val spacing = androidx.compose.foundation.layout.a_2.g(16f)
                // The content lambda is created once and stored through composer.q; later calls
                // reuse it unless x returns the a_3.a sentinel.
                var content = composer.x()
                if (content === androidx.compose.runtime.a_2.a_3.a) {
                    content = LoadingListContentLambda(2)
                    composer.q(content)
                }
                H.d_2.b(
                    null, null, null, spacing, null, null, false, null, content as Function1<*, *>, composer,
                    805330944, 495,
                )
            } else {
                composer.E()
            }
            Unit
        }
        else -> {
            val composer = a2 as androidx.compose.runtime.a_2
            val changed = a3 as Int
            if (composer.p(changed and 1, (changed and 0x11) != 16)) {
                // Kind 1 and all other kinds ignore a1.
                AccountScreenKt.accountSection(null, composer, 0)
            } else {
                composer.E()
            }
            Unit
        }
    }
}
