/*
 * Applies one sort option: it reports the option's own sortingType, marks the option as selected
 * in the shared state, then closes.
 */
package app.compose.lambdas2

import de.galronia.app.search.result.model.SortAttributeUiModel
import de.galronia.search.search.domain.model.SortingType
import androidx.compose.runtime.MutableState

/**
 * Lambda for selecting a sort option.
 */
class SortSelectLambda(
    @JvmField val onSelect: (SortingType) -> Unit,
    @JvmField val attribute: SortAttributeUiModel,
    @JvmField val onClose: () -> Unit,
    @JvmField val selectedState: MutableState<SortAttributeUiModel?>,
) : (SortingType) -> Unit {
    /**
     * The argument is ignored, so the stored attribute decides the sorting type; the state is set
     * before onClose runs.
     */
    override fun invoke(ignored: SortingType) {
        onSelect(attribute.sortingType)
        selectedState.value = attribute
        onClose()
    }
}
