/*
 * Produces a fixed touch-point property map with a name, platform and environment entry, each
 * keyed by a TouchPointPropertyKey value.
 */
package app.tracking.mapper5

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.constant.TouchPointPropertyKey
import de.galronia.app.data.tracking.amplitude.model.TouchPointProperty

class TouchPointPropertiesMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<TouchPointProperty, Map<String, String>>(defaultDispatcher) {

    /**
     * The result does not depend on param: each call returns the same three fixed pairs, including
     * the environment value prod.
     */
    override suspend fun mapItem(param: TouchPointProperty): Map<String, String> =
        mapOf(
            Pair(TouchPointPropertyKey.NAME.value, "HSE Classic"),
            Pair(TouchPointPropertyKey.PLATFORM.value, "app"),
            Pair(TouchPointPropertyKey.ENVIRONMENT.value, "prod")
        )
}
