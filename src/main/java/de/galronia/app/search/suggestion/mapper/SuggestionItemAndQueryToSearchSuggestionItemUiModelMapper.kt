/*
 * Turns a search suggestion paired with the user's query into a typed UI model. The model variant
 * is chosen by the suggestion's type, and each model gets a localized type label and a name label
 * with the query highlighted. Product, category and creator suggestions throw
 * IllegalArgumentException through requireNotNull when a field they need is missing. Custom
 * suggestions go to a navigation mapper, and a failure there becomes null. mapList pairs every
 * item with the same query, maps them through the base mapper's iterable path and drops the nulls.
 */
package de.galronia.app.search.suggestion.mapper

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.search.suggestion.model.SearchSuggestionItemUiModel
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.search.suggestion.domain.model.SearchSuggestionType
import de.galronia.search.suggestion.domain.model.SuggestionItem
import app.mapper3.DefaultDispatcher
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.ensureActive
import logging.Logger2
import app.search.mapper2.SuggestionItemNavigationMapper
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext

class SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper(
    private val context: Context,
    private val suggestionItemAndLabelToNavigationSearchSuggestionItemUiModelMapper: SuggestionItemNavigationMapper,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<SuggestionItemAndQueryToSearchSuggestionItemUiModelMapper.SuggestionItemAndQuery, SearchSuggestionItemUiModel?>(
    defaultDispatcher,
) {

    /**
     * query is used both as the text to highlight in labels and as the searchTerm carried by the
     * model variants that have one.
     */
    data class SuggestionItemAndQuery(val suggestionItem: SuggestionItem, val query: String)

    override suspend fun mapItem(item: SuggestionItemAndQuery): SearchSuggestionItemUiModel? {
        val suggestionItem = item.suggestionItem
        val query = item.query
        val type = suggestionItem.type
        val name = suggestionItem.text
        /**
         * Only BRAND, PRODUCT_LINE, PRODUCT, CATEGORY, CREATOR and CUSTOM are handled. Any other
         * type throws instead of returning null, so the caller sees an exception rather than a
         * filtered-out item.
         */
        return when {
            type == SearchSuggestionType.BRAND -> {
                // Ids come from the item's hashCode, so equal items share an id and distinct items
                // may collide.
                val id = suggestionItem.hashCode()
                val label = name.highlightQuery(query)
                val typeLabel = context.getString(R.string.search_brand)
                SearchSuggestionItemUiModel.Brand(id, label, typeLabel, query)
            }
            type == SearchSuggestionType.PRODUCT_LINE -> {
                val id = suggestionItem.hashCode()
                val label = name.highlightQuery(query)
                val typeLabel = context.getString(R.string.search_product_line)
                SearchSuggestionItemUiModel.ProductLine(id, label, typeLabel, query)
            }
            type == SearchSuggestionType.PRODUCT -> {
                val id = suggestionItem.hashCode()
                val label = name.highlightQuery(query)
                val searchTerm = item.query
                val typeLabel = context.getString(R.string.search_product)

                // A product must have a baseProductNo.
                val baseProductNo = requireNotNull(suggestionItem.baseProductNo) {
                    "The suggestion item: $suggestionItem has no baseProductNo"
                }
                // The SKU label highlights the query inside the formatted SKU string, so typing
                // part of a product number marks it there.
                val skuLabel = context.getString(R.string.search_sku_title, baseProductNo).highlightQuery(query)
                // The number must parse as a Long. For example, "12345" gives 12345, while "12A"
                // fails here.
                val sku = requireNotNull(baseProductNo.toLongOrNull()) {
                    "The SKU parameter of item: $suggestionItem is null or invalid"
                }
                // Products require an image, whereas the creator branch accepts a missing one and
                // passes a null avatar URL.
                val image = requireNotNull(suggestionItem.image) {
                    "The image parameter of item: $suggestionItem is null"
                }.url
                SearchSuggestionItemUiModel.Navigation.Product(
                    id = id,
                    label = label,
                    typeLabel = typeLabel,
                    searchTerm = searchTerm,
                    skuLabel = skuLabel,
                    sku = sku,
                    imageUrl = image,
                )
            }
            type == SearchSuggestionType.CATEGORY -> {
                val id = suggestionItem.hashCode()
                val label = name.highlightQuery(query)
                val searchTerm = item.query
                val typeLabel = context.getString(R.string.search_category)
                val path = requireNotNull(suggestionItem.categoryPath) {
                    "The category path parameter of item: $suggestionItem is null"
                }
                SearchSuggestionItemUiModel.Category(
                    id = id,
                    label = label,
                    typeLabel = typeLabel,
                    searchTerm = searchTerm,
                    categoryPath = path,
                )
            }
            type == SearchSuggestionType.CREATOR -> {
                val id = suggestionItem.hashCode()
                val label = name.highlightQuery(query)
                val searchTerm = item.query
                val typeLabel = context.getString(R.string.search_creator)
                val imageRemoteResource = suggestionItem.image
                val avatarUrl = imageRemoteResource?.url
                val creatorId = requireNotNull(suggestionItem.targetId) {
                    "Creator identifier was null!"
                }
                // fromRawValue must yield the Id variant. A null result or any other
                // CreatorIdentifier variant fails the cast and throws.
                val creatorIdentifier =
                    requireNotNull(CreatorIdentifier.fromRawValue(creatorId) as? CreatorIdentifier.Id) {
                        "targetId was invalid $creatorId"
                    }
                SearchSuggestionItemUiModel.Navigation.Creator(
                    id = id,
                    label = label,
                    searchTerm = searchTerm,
                    typeLabel = typeLabel,
                    imageUrl = avatarUrl,
                    creatorIdentifier = creatorIdentifier,
                )
            }
            type == SearchSuggestionType.CUSTOM -> {
                // This branch can return null, which mapList later filters out.
                mapCustomSearchSuggestionType(item, name.highlightQuery(query))
            }
            else -> throw IllegalArgumentException("Unprocessable suggestion $suggestionItem")
        }
    }

    private suspend fun mapCustomSearchSuggestionType(
        itemAndQuery: SuggestionItemAndQuery,
        label: AnnotatedString,
    ): SearchSuggestionItemUiModel.Navigation? {
        return try {
            suggestionItemAndLabelToNavigationSearchSuggestionItemUiModelMapper.map(
                SuggestionItemNavigationMapper.SuggestionItemAndLabel(
                    suggestionItem = itemAndQuery.suggestionItem,
                    label = label,
                    searchTerm = itemAndQuery.query,
                ),
            )
        } catch (throwable: Throwable) {
            // A cancelled coroutine rethrows its own cancellation instead of returning null
            if (throwable is CancellationException) {
                // A real cancellation is rethrown here. Any other failure of the navigation mapper
                // is logged and turns into null.
                coroutineContext.ensureActive()
            }
            Logger2.e(
                throwable,
                "Could not map custom suggestion: ${itemAndQuery.suggestionItem} with label: $label",
            )
            null
        }
    }

    /**
     * Every item gets the same query. Nulls from custom suggestions are removed, but exceptions
     * from the other branches still propagate out of the list mapping.
     */
    suspend fun mapList(list: List<SuggestionItem>, query: String): List<SearchSuggestionItemUiModel> {
        return mapIterable(
            list.map { suggestionItem ->
                SuggestionItemAndQuery(suggestionItem = suggestionItem, query = query)
            },
        ).filterNotNull()
    }

    companion object {
        // Styles the first case-insensitive occurrence of the query within this text
        fun String.highlightQuery(query: String): AnnotatedString {
            val loweredQuery = query.lowercase()
            val loweredName = lowercase()
            // Matching is case-insensitive. With no match, the label is an unstyled copy of the
            // text.
            if (!loweredName.contains(loweredQuery)) {
                val plainBuilder = AnnotatedString.Builder()
                plainBuilder.append(this)
                return plainBuilder.toAnnotatedString()
            }
            val builder = AnnotatedString.Builder()
            // The index is found in the lowered text but applied to the original text. For
            // example, "Hello World" with query "wor" gives index 6, then "Hello " is plain, "Wor"
            // is styled and "ld" is plain.
            val startIndex = loweredName.indexOf(loweredQuery)
            if (startIndex > 0) {
                builder.append(substring(0, startIndex))
            }
            // An empty query matches at index 0, so the styled span is empty and the whole text is
            // appended afterwards unstyled.
            val styleIndex = builder.pushStyle(SpanStyle(color = Color.Blue, fontWeight = FontWeight.Bold))
            try {
                // minOf keeps the end within the text's length.
                val endIndex = minOf(startIndex + query.length, length)
                builder.append(substring(startIndex, endIndex))
            } finally {
                // Popping in finally closes the bold blue style even if the append throws.
                builder.pop(styleIndex)
            }
            // The remaining text is appended only when characters follow the match. A match that
            // ends the text adds nothing after it.
            if (startIndex + query.length < length) {
                builder.append(substring(startIndex + query.length, length))
            }
            return builder.toAnnotatedString()
        }
    }
}
