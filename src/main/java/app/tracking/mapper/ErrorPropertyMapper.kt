package app.tracking.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.ErrorPropertyKey
import de.galronia.app.data.tracking.amplitude.model.ErrorProperty
import kotlinx.coroutines.CoroutineDispatcher

/** Turns an error property into the properties of an error event; a null message is left out. */
class ErrorPropertyMapper(defaultDispatcher: CoroutineDispatcher) : BaseMapper<ErrorProperty, Map<String, Any>>(defaultDispatcher) {
    override suspend fun mapItem(item: ErrorProperty): Map<String, Any> = buildMap {
        put(ErrorPropertyKey.CODE.value, item.code)
        item.message?.let { put(ErrorPropertyKey.MESSAGE.value, it) }
    }
}
