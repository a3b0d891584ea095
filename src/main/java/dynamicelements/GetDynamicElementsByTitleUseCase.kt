package dynamicelements

import app.dynamiccontent.repository.DynamicContentRepository
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import java.util.Date

/** The elements of the content page titled [title] (a static page); null when the page could not be loaded. */
class GetDynamicElementsByTitleUseCase(private val dynamicContentRepository: DynamicContentRepository) {
    suspend operator fun invoke(title: String, date: Date, deviceType: DeviceType): List<DynamicElement>? =
        dynamicContentRepository.getElementsForEnvironment(title, date, deviceType)
}
