/*
 * Declares the base for mappers that turn a streaming show UI model subtype into navigation
 * parameters, leaving mapItem to each subclass.
 */
package app.streaming.mapping

import kotlinx.coroutines.CoroutineDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.zenvivel.common.model.StreamingShowUiModel
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter

abstract class StreamShowNavigationMapper<UiModel : StreamingShowUiModel>(
    coroutineWrapper: CoroutineDispatcher
) : BaseMapper<UiModel, StreamShowNavigationParameter>(coroutineWrapper)
