/*
 * Builds a per-purpose string map from a PurposeRestrictionVector. It first finds the largest
 * value across the a collections of value.b's entries. Then, for each purpose id from 1 up to the
 * size of value.d?.f (or 11 when that is null), it gathers one restriction type per index in
 * 1..that largest value and writes the chosen type's d repeated that many times. Purposes with no
 * matching restriction map to an empty string, so every id in range gets an entry, in ascending
 * order.
 */
package tcf.purposes

import com.usercentrics.tcf.core.model.PurposeRestrictionVector
import com.usercentrics.tcf.core.model.RestrictionType

internal class PurposeRestrictionFormatter internal constructor() {
    companion object {
        internal fun toRestrictionMap(value: PurposeRestrictionVector): LinkedHashMap<Int, String?> {
            val restrictionTypes: LinkedHashMap<Int, String?> = LinkedHashMap()
            var restrictionTypeLength = 0

            for ((_, localPurposes) in value.b) {
                val localPurposeType = localPurposes.a.maxOrNull()
                if (localPurposeType != null) {
                    val localPurposeTypeInt = localPurposeType
                    // This stays 0 when every a collection is empty, which skips the inner loop
                    // below and makes every value an empty string.
                    restrictionTypeLength = restrictionTypeLength.coerceAtLeast(localPurposeTypeInt)
                }
            }

            val purposeCount: Int = value.d?.f?.size ?: 11

            for (purposeId in 1..purposeCount) {
                val types: MutableList<RestrictionType> = mutableListOf()
                for (typeIndex in 1..restrictionTypeLength) {
                    var maxRestriction: RestrictionType? = null
                    val restrictions = value.b(typeIndex)
                    for (localPurposeRestrictionType in restrictions) {
                        if (localPurposeRestrictionType.a == purposeId) {
                            // keep the restriction with the lowest ordinal for this purpose
                            val maxRestrictionOrdinal = maxRestriction?.ordinal
                            if (maxRestrictionOrdinal == null || maxRestrictionOrdinal >
                                    localPurposeRestrictionType.b().ordinal
                            ) {
                                maxRestriction = localPurposeRestrictionType.b()
                            }
                        }
                    }
                    maxRestriction?.let { types.add(it) }
                }

                // Negating d makes this pick the type with the smallest d, keeping the first one
                // on ties. Example: with restrictionTypeLength 3 and a chosen d of 1, the entry
                // becomes "111".
                val maxRestrictionType = types.maxByOrNull { -it.d }
                restrictionTypes[purposeId] = maxRestrictionType?.let { type ->
                    buildString {
                        repeat(restrictionTypeLength) {
                            append(type.d)
                        }
                    }
                } ?: ""
            }
            return restrictionTypes
        }
    }
}
