/*
 * Sends the fixed PromotionBar.OnBottomSheetShown event to the given handler; it carries no data.
 */
package de.galronia.app.dynamiccontent.compose

import de.galronia.app.dynamiccontent.model.DynamicContentUiEvent

internal fun notifyPromotionBarBottomSheetShown(onEvent: (DynamicContentUiEvent) -> Unit) {
    DynamicContentUiEvent.PromotionBar.OnBottomSheetShown.also(onEvent)
}
