/*
 * Draws one of three contents chosen by kind: an email text field, a price row or a follow
 * suggestion card. The untyped value, label and callback fields change meaning with kind, and each
 * branch casts them to the types it needs.
 */
package app.ui.actions

import alignment.AlignmentHolder
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.compose.bridge.ProductItemComposables
import app.compose.bridge.ProductTheme
import app.compose.content2.outlinedTextField
import app.di.definitions2.FlowItemScope
import app.di.definitions2.RowItemScope
import content.ScopedContent
import de.galronia.app.zenvivel.common.follow.model.FollowUiState
import de.galronia.app.zenvivel.player.chat.compose.FollowSuggestionCard
import resources.StringResources
import text.AnnotatedText

class FollowOrTextContent(
    private val value: Any?,
    private val label: CharSequence?,
    private val callback: Any?,
    private val kind: Int,
) : ScopedContent<Any> {
    /**
     * Builds the kind 0 email field, so callers of this constructor always get the text-field
     * branch.
     */
    constructor(value: String, callback: (Any) -> Unit, label: String) : this(
        value = value,
        label = label,
        callback = callback,
        kind = 0,
    )

    @Composable
    override fun invoke(scope: Any) {
        // Passing fields that don't match kind makes the casts in that branch fail with an
        // exception during composition.
        when (kind) {
            0 -> {
                val onEvent = callback as (Any) -> Unit
                outlinedTextField(
                    text = value as String,
                    onValueChange = remember(onEvent) { UiEventForwarder(0, onEvent) },
                    label = StringResources.get(2132017383),
                    placeHolder = label as String,
                )
            }
            1 -> {
                // Kind 1 is a price row. Each of the two prices may be null and is then left out,
                // so when both are null nothing is drawn.
                val price = value as String?
                val strikePrice = label as String?
                val theme = callback as ProductTheme
                // The scope must be a FlowItemScope, and it is used only to vertically align the
                // strike price.
                val rowScope: RowItemScope = scope as FlowItemScope
                if (price != null) {
                    Text(
                        text = price,
                        color = theme.getBackground(),
                        style = ProductItemComposables.getPriceTextStyle(),
                    )
                }
                if (strikePrice != null) {
                    Text(
                        text = strikePrice,
                        modifier = rowScope.align(Modifier, AlignmentHolder.AlignmentCompanion.verticalAlignment),
                        color = theme.getForeground(),
                        style = ProductItemComposables.getStrikethroughTextStyle(),
                    )
                }
            }
            else -> {
                // Any kind other than 0 or 1, for example 2 or -1, lands here and expects a
                // FollowUiState, an AnnotatedText and a callback.
                FollowSuggestionCard(
                    uiState = value as FollowUiState,
                    caption = label as AnnotatedText,
                    onFollowCallback = callback as (Any) -> Unit,
                )
            }
        }
    }
}
