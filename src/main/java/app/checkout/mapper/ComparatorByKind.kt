/*
 * Orders checkout and search items by a key chosen from the kind given at construction. Each item
 * is cast to the type for that kind and reduced to a Comparable, and the two keys are compared
 * through ComparableUtils. An item of the wrong type for the kind makes the cast throw.
 */
package app.checkout.mapper

import app.sort.ComparableUtils
import app.sort.RankedItem
import de.galronia.app.checkout.old.model.PaymentMethodUiModel
import de.galronia.search.search.domain.model.FacetGroup

// kind: 0 = payment methods, 1 = consent templates, 2 = ranked items, otherwise facet groups
class ComparatorByKind(private val kind: Int) : Comparator<Any?> {

    override fun compare(firstItem: Any?, secondItem: Any?): Int {
        val firstValue = firstItem.getComparableValue()
        val secondValue = secondItem.getComparableValue()
        // Ranked items are sorted in descending order
        return if (kind == 2) {
            // Swapping the arguments reverses the order, so a rank of 5 sorts before a rank of 2.
            ComparableUtils.compare(secondValue, firstValue)
        } else {
            ComparableUtils.compare(firstValue, secondValue)
        }
    }

    private fun Any?.getComparableValue(): Comparable<*>? = when (kind) {
        0 -> (this as PaymentMethodUiModel).isEnabled
        1 -> (this as BasicConsentTemplate).templateId
        2 -> (this as RankedItem).rank
        else -> (this as FacetGroup.Standard).getComparableValue()
    }

    /**
     * Here kind is the facet group's own property, since an Int has no ordinal. The four listed
     * ordinals get ranks 0 to 3 as mapped, and every other ordinal ranks 4, sorting last.
     */
    private fun FacetGroup.Standard.getComparableValue() = when (kind.ordinal) {
        59 -> 0
        61 -> 2
        33 -> 1
        36 -> 3
        else -> 4
    }
}
