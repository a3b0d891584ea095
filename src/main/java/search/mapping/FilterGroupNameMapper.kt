/*
 * Translates a filter group name from the search response DTO into the domain
 * SearchFilterGroupName through a one-to-one switch, in which each DTO case yields the domain
 * constant of the same name. The class only supplies mapEntity on top of the
 * SearchFilterGroupNameMapper base and keeps no state, so the result depends on the argument alone
 * and one instance can convert any number of values.
 */
package search.mapping

import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.data.dto.FilterGroupNameDto.*
import de.galronia.search.search.domain.model.SearchFilterGroupName
import app.mapper3.DefaultDispatcher
import search.mapper.SearchFilterGroupNameMapper

internal class FilterGroupNameMapper(dispatcher: DefaultDispatcher) :
    SearchFilterGroupNameMapper(dispatcher) {
    /**
     * Returns a fixed constant for every input and never returns null; it maps through explicit
     * branches rather than by matching names as strings, so each pairing is visible and checked by
     * the compiler.
     */
    override suspend fun mapEntity(dtEntity: FilterGroupNameDto): SearchFilterGroupName =
        when (dtEntity) {
            // General product filters come first, such as category, brand, line, color, size and
            // price; for example BRAND becomes SearchFilterGroupName.BRAND.
            CATEGORY_PATH -> SearchFilterGroupName.CATEGORY_PATH
            BRAND -> SearchFilterGroupName.BRAND
            PRODUCT_LINE -> SearchFilterGroupName.PRODUCT_LINE
            COLOR_FAMILY -> SearchFilterGroupName.COLOR_FAMILY
            SIZE -> SearchFilterGroupName.SIZE
            PRICE -> SearchFilterGroupName.PRICE
            HAS_PRICE_REDUCTION -> SearchFilterGroupName.HAS_PRICE_REDUCTION
            // Label and fit groups follow, each passed through under the same name.
            ALLOY -> SearchFilterGroupName.ALLOY
            PRICE_LABEL -> SearchFilterGroupName.PRICE_LABEL
            SHAPEWEAR_POWER -> SearchFilterGroupName.SHAPEWEAR_POWER
            SHOE_WIDTH -> SearchFilterGroupName.SHOE_WIDTH
            ON_AIR_LABEL -> SearchFilterGroupName.ON_AIR_LABEL
            HIGHEST_PERCENTAGE_MATERIAL -> SearchFilterGroupName.HIGHEST_PERCENTAGE_MATERIAL
            FREE_FROM -> SearchFilterGroupName.FREE_FROM
            TEXTURE -> SearchFilterGroupName.TEXTURE
            SKIN_TYPE -> SearchFilterGroupName.SKIN_TYPE
            HEEL_HEIGHT -> SearchFilterGroupName.HEEL_HEIGHT
            CLASP -> SearchFilterGroupName.CLASP
            // MAIN_MATERIAL, MAIN_MATERIAL_ALLOY, MATERIAL and OUTER_MATERIAL each map to their
            // own domain value and are not merged.
            MAIN_MATERIAL -> SearchFilterGroupName.MAIN_MATERIAL
            MAIN_MATERIAL_ALLOY -> SearchFilterGroupName.MAIN_MATERIAL_ALLOY
            MATERIAL -> SearchFilterGroupName.MATERIAL
            OUTER_MATERIAL -> SearchFilterGroupName.OUTER_MATERIAL
            // The three gemstone color groups likewise stay distinct.
            GEMSTONE_COLOR -> SearchFilterGroupName.GEMSTONE_COLOR
            GEMSTONE_COLOR_DESCRIPTION -> SearchFilterGroupName.GEMSTONE_COLOR_DESCRIPTION
            GEMSTONE_COLOR_GROUP -> SearchFilterGroupName.GEMSTONE_COLOR_GROUP
            HAIR_TYPE -> SearchFilterGroupName.HAIR_TYPE
            TOTAL_CARAT_WEIGHT -> SearchFilterGroupName.TOTAL_CARAT_WEIGHT
            STRAP_CODE -> SearchFilterGroupName.STRAP_CODE
            PATTERN_CODE -> SearchFilterGroupName.PATTERN_CODE
            FRAGRANCE -> SearchFilterGroupName.FRAGRANCE
            ISSUING_COUNTRY_CODE -> SearchFilterGroupName.ISSUING_COUNTRY_CODE
            SEASON -> SearchFilterGroupName.SEASON
            FITTING_CONCEPT -> SearchFilterGroupName.FITTING_CONCEPT
            // From here to the end, every case names a size family and keeps its full SIZE_FAMILY_
            // prefixed name in the domain.
            SIZE_FAMILY_WOMEN_SHORT_SIZE -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_SHORT_SIZE
            SIZE_FAMILY_WOMEN_LONG_SIZE -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_LONG_SIZE
            SIZE_FAMILY_WOMEN_EXTRA_SHORT_SIZE -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_EXTRA_SHORT_SIZE
            SIZE_FAMILY_WOMEN_ONE_SIZE -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_ONE_SIZE
            SIZE_FAMILY_WOMEN_SWIMWEAR_SIZE -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_SWIMWEAR_SIZE
            SIZE_FAMILY_WOMEN_BRA_SIZE -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_BRA_SIZE
            SIZE_FAMILY_MEN_SHORT_SIZE -> SearchFilterGroupName.SIZE_FAMILY_MEN_SHORT_SIZE
            // Ring sizes have three families (single, ranges and special ranges), each mapped on
            // its own.
            SIZE_FAMILY_RING_SIZE_SINGLE -> SearchFilterGroupName.SIZE_FAMILY_RING_SIZE_SINGLE
            SIZE_FAMILY_RING_SIZE_RANGES -> SearchFilterGroupName.SIZE_FAMILY_RING_SIZE_RANGES
            SIZE_FAMILY_RING_SIZE_RANGES_SPECIAL -> SearchFilterGroupName.SIZE_FAMILY_RING_SIZE_RANGES_SPECIAL
            SIZE_FAMILY_BRACELET_LENGTH -> SearchFilterGroupName.SIZE_FAMILY_BRACELET_LENGTH
            SIZE_FAMILY_CHAIN_LENGTH -> SearchFilterGroupName.SIZE_FAMILY_CHAIN_LENGTH
            SIZE_FAMILY_HOME_TEXTILE_SIZE -> SearchFilterGroupName.SIZE_FAMILY_HOME_TEXTILE_SIZE
            SIZE_FAMILY_ROLLER_BLIND_SIZE -> SearchFilterGroupName.SIZE_FAMILY_ROLLER_BLIND_SIZE
            SIZE_FAMILY_MATTRESS_SIZE -> SearchFilterGroupName.SIZE_FAMILY_MATTRESS_SIZE
            SIZE_FAMILY_DIAMETER -> SearchFilterGroupName.SIZE_FAMILY_DIAMETER
            SIZE_FAMILY_HOUSEHOLD_SIZE -> SearchFilterGroupName.SIZE_FAMILY_HOUSEHOLD_SIZE
            SIZE_FAMILY_SET_SIZE -> SearchFilterGroupName.SIZE_FAMILY_SET_SIZE
            SIZE_FAMILY_FILLING -> SearchFilterGroupName.SIZE_FAMILY_FILLING
            SIZE_FAMILY_CONTENT -> SearchFilterGroupName.SIZE_FAMILY_CONTENT
            SIZE_FAMILY_BELT_SIZE -> SearchFilterGroupName.SIZE_FAMILY_BELT_SIZE
            SIZE_FAMILY_GLOVE_SIZE -> SearchFilterGroupName.SIZE_FAMILY_GLOVE_SIZE
            SIZE_FAMILY_BEAUTY_EQUIPMENT -> SearchFilterGroupName.SIZE_FAMILY_BEAUTY_EQUIPMENT
            SIZE_FAMILY_ACCESSORY_SIZE -> SearchFilterGroupName.SIZE_FAMILY_ACCESSORY_SIZE
            SIZE_FAMILY_BABY_SIZE -> SearchFilterGroupName.SIZE_FAMILY_BABY_SIZE
            SIZE_FAMILY_EYESIGHT_DIOPTERS -> SearchFilterGroupName.SIZE_FAMILY_EYESIGHT_DIOPTERS
            // The combo families close the list, and any new size family DTO case needs another
            // branch in this when.
            SIZE_FAMILY_WOMEN_STANDARD_COMBO -> SearchFilterGroupName.SIZE_FAMILY_WOMEN_STANDARD_COMBO
            SIZE_FAMILY_MEN_STANDARD_COMBO -> SearchFilterGroupName.SIZE_FAMILY_MEN_STANDARD_COMBO
            SIZE_FAMILY_INTERNATIONAL_COMBO -> SearchFilterGroupName.SIZE_FAMILY_INTERNATIONAL_COMBO
            SIZE_FAMILY_STOCKING_COMBO -> SearchFilterGroupName.SIZE_FAMILY_STOCKING_COMBO
            SIZE_FAMILY_SHOE_COMBO -> SearchFilterGroupName.SIZE_FAMILY_SHOE_COMBO
        }
}
