/*
 * Renders composable slot bodies that have no captured state, chosen by the integer kind. The
 * bodies are styled text labels, a shimmer placeholder column and an account item. Because nothing
 * is captured, one instance per kind can be shared, as ComposableSingletons does with kind 0.
 * Every invoke argument is ignored, and each branch returns Unit.
 */
package app.compose.callbacks

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.layout.ShimmerModifiers
import app.theme.AppColors
import de.galronia.app.R
import de.galronia.app.account.compose.AccountItem

/** Composable content slots without captured state, selected by [kind]. */
class SlotLambda(private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // ComposableSingletons.actionTextLambda wraps this kind, which is an underlined
                // muted label at 16 sp.
                Text(
                    text = stringResource(R.string.imprint),
                    color = AppColors.mutedText,
                    fontSize = 16.sp,
                    textDecoration = TextDecoration.Underline
                )
                return Unit
            }

            1 -> {
                // Acts as a loading placeholder: a full-width column holding a single 120 by 24 dp
                // box. Its shimmer effect comes only from the inspectable modifier wrapper.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Box(
                        modifier = ShimmerModifiers.shimmerModifierInspectable(
                            modifier = Modifier.size(120.dp, 24.dp)
                        )
                    )
                }
                return Unit
            }

            2 -> {
                // copy keeps the rest of the bodyLarge style and overrides only the weight, making
                // it bold.
                Text(
                    text = stringResource(R.string.save_selection),
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
                return Unit
            }

            3 -> {
                // AccountItem is called with no arguments, so its look comes entirely from its own
                // defaults.
                AccountItem()
                return Unit
            }

            else -> {
                // Every kind above 3, and every negative kind, reaches this branch and renders the
                // centered accept-all label in the pink surface color.
                Text(
                    text = stringResource(R.string.cookie_banner_accept_all),
                    color = AppColors.pinkSurface,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium
                )
                return Unit
            }
        }
    }
}
