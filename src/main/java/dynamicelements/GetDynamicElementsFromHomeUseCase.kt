package dynamicelements

import app.dynamiccontent.repository.DynamicContentRepository
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import java.util.Date

/** The dashboard's (Shop page's) elements published by [date]; null when the page could not be loaded. */
class GetDynamicElementsFromHomeUseCase(private val dynamicContentRepository: DynamicContentRepository) {
    suspend operator fun invoke(date: Date, deviceType: DeviceType): List<DynamicElement>? =
        dynamicContentRepository.getHomePageDynamicElements(date, deviceType)
}
