package app.compose.lambdas2

import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SortingType
import j0.a0_2

/**
 * Lambda for selecting a sort option.
 */
class SortSelectLambda(
    @JvmField val onSelect: (SortingType) -> Unit,
    @JvmField val attribute: SortAttributeUiModel,
    @JvmField val onClose: () -> Unit,
    @JvmField val selectedState: a0_2<SortAttributeUiModel?>,
) : (SortingType) -> Unit {
    /**
     * The passed SortingType is ignored and attribute.sortingType is sent. The order is onSelect,
     * then selectedState, then onClose.
     */
    override fun invoke(p1: SortingType) {
        val attribute = this.attribute
        onSelect(attribute.sortingType)
        selectedState.value = attribute
        onClose()
    }
}
