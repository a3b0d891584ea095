/*
 * Builds a PromotionBar from its entry model and resolves the entry's target reference against the
 * supplied targets list. The copied fields come straight from the entry; navigationTarget must be
 * found in the list, otherwise mapping throws.
 */
package app.dynamiccontent.mapper2

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.dynamiccontent.model.DynamicDataModel.PromotionBar
import de.galronia.app.data.dynamiccontent.model.EntryModel

class PromotionBarMapper(defaultDispatcher: DefaultDispatcher) : BaseMapper<PromotionBarMapper.EntryModelPromotionBarAndTargets, PromotionBar>(defaultDispatcher) {

    data class EntryModelPromotionBarAndTargets(
        val entryModel: EntryModel.PromotionBar,
        val targets: List<EntryModel.Target>
    )

    override suspend fun mapItem(input: EntryModelPromotionBarAndTargets): PromotionBar {
        /**
         * The let and run blocks bind the same object, so bare names such as internalName read the
         * entry's properties. The find keeps the first target whose entryId equals the referenced
         * one; no match throws IllegalArgumentException listing all targets.
         */
        return input.entryModel.let { entryModel ->
            input.entryModel.run {
                PromotionBar(
                    entryId = entryModel.entryId,
                    internalName = internalName,
                    voucherCode = voucherCode,
                    publishedFrom = publishedFrom,
                    publishedUntil = publishedUntil,
                    campaignTitle = campaignTitle,
                    incentive = incentive,
                    navigationTarget = requireNotNull(input.targets.find { it.entryId == entryModel.targetReference.entry.entryId}) {
                        "Target with entryId ${entryModel.targetReference.entry.entryId} was not found in targets ${input.targets}"
                    },
                )
            }
        }
    }
}
