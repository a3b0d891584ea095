package dynamicelements

import app.dynamiccontent.repository.DynamicContentRepository
import de.galronia.app.domain.dynamiccontent.model.DeviceType
import de.galronia.app.domain.dynamiccontent.model.DynamicElement
import java.util.Date

/** The elements of the content page with entry id [contentId]; null when the page could not be loaded. */
class GetDynamicElementsByIdUseCase(private val dynamicContentRepository: DynamicContentRepository) {
    suspend operator fun invoke(contentId: String, date: Date, deviceType: DeviceType): List<DynamicElement>? =
        dynamicContentRepository.getElements(contentId, date, deviceType)
}
