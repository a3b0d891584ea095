/*
 * Models each search suggestion row as a sealed hierarchy, so the compiler can check a `when` over
 * it for exhaustiveness. Every case carries an id, a styled label and the plain search term behind
 * it. The five cases nested in Navigation are kept apart from the four top-level cases. Five cases
 * also implement WithTypeLabel, so their type label can be read through one interface check
 * instead of matching each case.
 */
package de.galronia.app.search.suggestion.model

import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import androidx.compose.ui.text.AnnotatedString

sealed class SearchSuggestionItemUiModel {

    abstract val id: Int
    /**
     * AnnotatedString lets the label carry styling spans, while searchTerm stays a plain String.
     */
    abstract val label: AnnotatedString
    abstract val searchTerm: String

    /**
     * Sealed, so a `when` over Navigation alone must cover LiveStream, TvSchedule, Posts, Creator
     * and Product.
     */
    sealed class Navigation : SearchSuggestionItemUiModel() {

        data class LiveStream(
            override val id: Int,
            override val label: AnnotatedString,
            override val searchTerm: String,
        ) : Navigation()

        data class TvSchedule(
            override val id: Int,
            override val label: AnnotatedString,
            override val searchTerm: String,
        ) : Navigation()

        data class Posts(
            override val id: Int,
            override val label: AnnotatedString,
            override val searchTerm: String,
        ) : Navigation()

        data class Creator(
            override val id: Int,
            override val label: AnnotatedString,
            override val searchTerm: String,
            override val typeLabel: String,
            val imageUrl: String?,
            val creatorIdentifier: CreatorIdentifier.Id,
        ) : Navigation(), WithTypeLabel

        /**
         * Keeps the SKU twice: skuLabel as styled display text and sku as the Long value.
         */
        data class Product(
            override val id: Int,
            override val label: AnnotatedString,
            override val typeLabel: String,
            override val searchTerm: String,
            val skuLabel: AnnotatedString,
            val sku: Long,
            val imageUrl: String,
        ) : Navigation(), WithTypeLabel
    }

    data class Category(
        override val id: Int,
        override val label: AnnotatedString,
        override val typeLabel: String,
        override val searchTerm: String,
        val categoryPath: String,
    ) : SearchSuggestionItemUiModel(), WithTypeLabel

    data class ProductLine(
        override val id: Int,
        override val label: AnnotatedString,
        override val typeLabel: String,
        override val searchTerm: String,
    ) : SearchSuggestionItemUiModel(), WithTypeLabel

    data class Brand(
        override val id: Int,
        override val label: AnnotatedString,
        override val typeLabel: String,
        override val searchTerm: String,
    ) : SearchSuggestionItemUiModel(), WithTypeLabel

    data class Custom(
        override val id: Int,
        override val label: AnnotatedString,
        override val searchTerm: String,
    ) : SearchSuggestionItemUiModel()

    /**
     * Implemented by Creator, Product, Category, ProductLine and Brand, so an `is WithTypeLabel`
     * check reads typeLabel without naming each case.
     */
    interface WithTypeLabel {
        val typeLabel: String
    }
}
