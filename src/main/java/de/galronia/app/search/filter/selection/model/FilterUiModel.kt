/*
 * Models one selectable filter option as a sealed hierarchy: a text option, or a colour option
 * drawn from either a Compose Brush or a url. Every variant carries the raw value, a result count,
 * its FacetGroupName and a selection flag, so shared code can read these without matching on the
 * subtype. Text and WithUrl write their own hashCode and toString, while equals stays
 * compiler-generated for all three.
 */
package de.galronia.app.search.filter.selection.model

import androidx.compose.ui.graphics.Brush
import de.galronia.search.search.domain.model.FacetGroupName

sealed class FilterUiModel {

    abstract val value: String

    abstract val resultCount: Int

    abstract val facetGroupName: FacetGroupName

    abstract val isSelected: Boolean

    data class Text(
        override val resultCount: Int,
        override val facetGroupName: FacetGroupName,
        override val value: String,
        val label: String,
        val resultCountLabel: String,
        override val isSelected: Boolean,
    ) : FilterUiModel() {

        // Hash and text form list the fields in an order other than the constructor's.
        override fun hashCode(): Int {
            // Folds all six fields with the multiplier 31, so the result stays consistent with the
            // generated equals. The arithmetic wraps silently on Int overflow.
            var result = value.hashCode()
            // resultCount enters as its raw int: a value hash of 10 and a resultCount of 3 give
            // 10*31+3 = 313.
            result = result * 31 + resultCount
            // Boolean.hashCode is 1231 for true and 1237 for false. Continuing from 313, a
            // selected option gives 313*31+1231 = 10934.
            result = result * 31 + isSelected.hashCode()
            result = result * 31 + facetGroupName.hashCode()
            result = result * 31 + label.hashCode()
            result = result * 31 + resultCountLabel.hashCode()
            return result
        }

        override fun toString(): String =
            "Text(value=$value, resultCount=$resultCount, isSelected=$isSelected, facetGroupName=$facetGroupName, label=$label, resultCountLabel=$resultCountLabel)"
    }

    /**
     * Colour options take resultCountLabel from this class, while Text declares its own
     * resultCountLabel.
     */
    sealed class Color : FilterUiModel() {

        abstract val resultCountLabel: String

        /**
         * Uses the compiler-generated equals, hashCode and toString over all seven fields,
         * including brush and isBrushWhite.
         */
        data class WithBrush(
            val brush: Brush,
            val isBrushWhite: Boolean,
            override val value: String,
            override val resultCountLabel: String,
            override val resultCount: Int,
            override val facetGroupName: FacetGroupName,
            override val isSelected: Boolean,
        ) : Color()

        data class WithUrl(
            override val resultCount: Int,
            override val facetGroupName: FacetGroupName,
            val url: String,
            override val value: String,
            override val resultCountLabel: String,
            override val isSelected: Boolean,
        ) : Color() {

            // Hash and text form list the fields in an order other than the constructor's.
            override fun hashCode(): Int {
                // Starts from url and folds in the other five fields with the same multiplier of
                // 31. Because equals stays generated, equal objects still get equal hashes.
                var result = url.hashCode()
                result = result * 31 + value.hashCode()
                result = result * 31 + resultCountLabel.hashCode()
                result = result * 31 + resultCount
                result = result * 31 + facetGroupName.hashCode()
                result = result * 31 + isSelected.hashCode()
                return result
            }

            /**
             * Lists the fields in the same order as hashCode, starting with url.
             */
            override fun toString(): String =
                "WithUrl(url=$url, value=$value, resultCountLabel=$resultCountLabel, resultCount=$resultCount, facetGroupName=$facetGroupName, isSelected=$isSelected)"
        }
    }

}
