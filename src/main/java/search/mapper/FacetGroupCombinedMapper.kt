/*
 * Declares an abstract suspending mapper that folds a list of FacetGroup.Standard into one
 * FacetGroup.Combined; how groups are merged is left to subclasses.
 */
package search.mapper

import app.mapper3.DefaultDispatcher
import de.galronia.search.search.domain.model.FacetGroup
import de.galronia.search.search.domain.model.FacetGroupName
import de.galronia.search.util.SuspendingMapper

abstract class FacetGroupCombinedMapper(
    defaultDispatcher: DefaultDispatcher,
) : SuspendingMapper<List<FacetGroup.Standard>,
        FacetGroup.Combined>(defaultDispatcher) {
    /**
     * Fixed name sets for subclasses: the single SIZE name, plus a two-name list for men's sizes
     * and a four-name list for women's and international sizes.
     */
    companion object {
        val sizeGroupName = FacetGroupName.SIZE
        val menSizeGroupNames = listOf(
            FacetGroupName.MEN_STANDARD_COMBO,
            FacetGroupName.MEN_SHORT_SIZE
        )
        val womenSizeGroupNames = listOf(
            FacetGroupName.WOMEN_STANDARD_COMBO,
            FacetGroupName.WOMEN_SHORT_SIZE,
            FacetGroupName.WOMEN_ONE_SIZE,
            FacetGroupName.INTERNATIONAL_COMBO
        )
    }
}
