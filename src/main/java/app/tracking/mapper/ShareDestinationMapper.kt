package app.tracking.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.domain.tracking.product.model.ShareDestination
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Names the app a post or stream was shared to (the share "method" property): the app's name when
 * the share sheet knew it, else its package name. Used by the post and streaming
 * share mappers, which take ShareDestinationMapperImpl.
 */
interface ShareDestinationMapper {

    class ShareDestinationMapperImpl(defaultDispatcher: CoroutineDispatcher) :
        BaseMapper<ShareDestination, String>(defaultDispatcher), ShareDestinationMapper {

        override suspend fun mapItem(item: ShareDestination): String = when (item) {
            is ShareDestination.AppName -> item.appName
            is ShareDestination.Unknown -> item.packageName
        }
    }
}
