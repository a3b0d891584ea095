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
        scope: LazyItemScope,
        index: Int,
    ) {
        // index indexes models directly, so the item count given to the list must never exceed
        // models.size.
        val item = models[index]
        CreatorSlider(creatorSliderUiModel = item, onStreamsFeedUiEvent = onEvent)
    }
}
