/*
 * Wraps element rendering in composable lambdas for lazy layouts; each lambda captures its
 * arguments and draws one element when the lazy layout invokes it.
 */
package app.dynamiccontent.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.galronia.app.account.compose.AccountCard
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState

fun spacerItemContent(
    complete: DynamicContentElementUiState.Spacer.Complete
): @Composable LazyItemScope.() -> Unit = {
    SpacerElementContent(complete)
}

/**
 * Only the event callback is captured and handed to AccountCard.
 */
fun accountItemContent(
    onAccountUiEvent: (AccountUiEvent) -> Unit
): @Composable H.e_2.() -> Unit = {
    AccountCard(onAccountUiEvent = onAccountUiEvent)
}
