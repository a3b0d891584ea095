package app.zenvivel.feed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel

internal class CreatorSliderItemRenderer(
    private val models: List<CreatorSliderUiModel>,
    private val onEvent: (CreatorSliderUiModel) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // p2 indexes models directly, so the item count given to the list must never exceed
        // models.size.
        val item = models[p2]
        CreatorSlider(creatorSliderUiModel = item, onStreamsFeedUiEvent = onEvent)
    }
}
