package app.streaming.mapping

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

/**
 * Base for mappers from one StreamingShowUiModel subtype to StreamShowNavigationParameter.
 */
abstract class StreamShowNavigationMapper<UiModel : StreamingShowUiModel>(
    coroutineWrapper: DefaultDispatcher
) : BaseMapper<UiModel, StreamShowNavigationParameter>(coroutineWrapper)
