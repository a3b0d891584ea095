/*
 * Supplies four composable slot bodies that share one captured value, chosen by kind. Kinds 0 to 2
 * treat the value as a one-argument event callback and wrap it in a click handler. Every other
 * kind renders it as a String. p1 carries the receiver scope the slot runs in (BoxScope or
 * RowScope), and p2 and p3 are unused. The casts of captured and p1 must match the kind chosen at
 * construction, or composition fails with a ClassCastException.
 */
package app.compose.callbacks

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.content.EventEmitLambda
import app.compose.lambdas.ChatEventClick
import app.theme.AppColors
import com.ixbefen.chat.corelib.ui.box.composable.message.MessageVoucherButton
import de.galronia.app.zenvivel.player.productlist.compose.VoucherControlButton

/** Composable content slots using the [captured] value, selected by [kind]. */
class CapturingLambda(private val kind: Int, private val captured: Any) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val onEvent = captured as Function1<*, *>
                val scope = p1 as BoxScope
                // align is only available on a BoxScope receiver, so the modifier is built inside
                // with(scope).
                val modifier = with(scope) { Modifier.align(Alignment.CenterStart) }
                // remember keyed on onEvent keeps the same handler object across recompositions
                // while the callback is unchanged, and builds a new one when it changes.
                val onClick = remember(onEvent) { AttribLocationValidator(0, onEvent) }
                IconButton(
                    onClick = onClick,
                    modifier = modifier,
                    content = ComposableSingletons.loadingLambda as @Composable () -> Unit
                )
                return Unit
            }

            1 -> {
                val onEvent = captured as Function1<*, *>
                val scope = p1 as RowScope
                val onClick = remember(onEvent) { EventEmitLambda(0, onEvent) }
                // VoucherControlButton is a RowScope extension, so it is called on the cast scope.
                scope.VoucherControlButton(onClick)
                return Unit
            }

            2 -> {
                val onEvent = captured as Function1<*, *>
                val scope = p1 as RowScope
                val onClick = remember(onEvent) { ChatEventClick(3, onEvent) }
                scope.MessageVoucherButton(onClick)
                return Unit
            }

            else -> {
                // Every kind above 2, and every negative kind, expects captured to be a String.
                val text = captured as String
                Text(
                    text = text,
                    modifier = Modifier.padding(bottom = 8.dp),
                    color = AppColors.mutedText,
                    style = MaterialTheme.typography.bodyMedium
                )
                return Unit
            }
        }
    }
}
