package app.dynamiccontent.compose

import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState
import layouts.BlankSpace
import restart.RecomposeLambda

/**
 * Displays a spacer element sized from its UI model.
 * This is used to add spacing in the dynamic content UI.
 *
 * @param elementUiState The spacer element to display.
 */
fun SpacerElementContent(
    elementUiState: DynamicContentElementUiState.Spacer.Complete,
    modifier: androidx.compose.ui.b_2?,
    composer: androidx.compose.runtime.a_2,
    changed: Int
) {
    var currentModifier = modifier
    val restartComposer = composer.h(1490929214)
    // 0x30 is always set, so (dirty and 0x13) equals 18 only when 0x02 is set and 0x01 is clear.
    // Example: changed 0 with K false gives 0x32, so the else branch runs; K true gives 0x34,
    // masked to 0x10, so it renders.
    val dirty = (if (restartComposer.K(elementUiState)) 4 else 2) or changed or 0x30
    if (restartComposer.p(dirty and 1, (dirty and 0x13) != 18)) {
        val baseModifier = modifier ?: androidx.compose.ui.b_2.a_2.d
        BlankSpace.render(
            restartComposer,
            androidx.compose.foundation.layout.s_2.e(
                androidx.compose.foundation.layout.s_2.d(baseModifier, 1.0f),
                elementUiState.uiModel.size
            )
        )
        // From here on the restart lambda gets the resolved base modifier.
        currentModifier = baseModifier
    } else {
        restartComposer.E()
    }
    // Lets the composition restart this function with the same arguments.
    val restartScope = restartComposer.W()
    if (restartScope != null) {
        restartScope.d = RecomposeLambda(changed, 3, elementUiState, currentModifier)
    }
}
