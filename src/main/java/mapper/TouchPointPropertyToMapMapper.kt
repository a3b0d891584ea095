package mapper

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tracking.amplitude.model.TouchPointProperty

/**
 * The touch point property (the app's environment, "prod" as TouchPointProperty names it) as the
 * map AmplitudeTrackingDataSource adds to every event.
 */
class TouchPointPropertyToMapMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<TouchPointProperty, Map<String, String>>(defaultDispatcher) {
    override suspend fun mapItem(item: TouchPointProperty): Map<String, String> = mapOf("environment" to "prod")
}
