/*
 * Turns a deep-link Uri into a NavigationDestination. It finds which NavigationKey value appears
 * among the path segments and reads the segment after it as that key's data. It also takes an
 * optional "title" query parameter, then builds the destination chosen for that key. Set-password
 * and stock-reminder links go to injected mappers, and a missing campaign title is looked up
 * through the slug mapper. Delegate failures are logged and rethrown, while creator-profile and
 * post failures are logged and replaced by fallback destinations.
 */
package de.galronia.app.deeplink.mapper

import android.content.Context
import android.net.Uri
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.R
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.deeplink.model.NavigationKey
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import app.mapper3.DefaultDispatcher
import logging.Logger
import app.koin.modules.PasswordDeepLinkMapper
import app.koin.modules.SlugMapper
import app.koin.modules.RenreZoDeepLinkMapper
import uriparams.queryParameter
import uriparams.queryParameterOrNull
import validation.requireNotBlank
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class DeepLinkUriToNavigationDestinationMapper(
    private val campaignDeepLinkUrlPathSegmentToTitleMapper: SlugMapper,
    private val passwordDeepLinkUriToNavigationDestinationMapper: PasswordDeepLinkMapper,
    private val stockRemindedDeepLinkUriToNavigationDestinationMapper: RenreZoDeepLinkMapper,
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<Uri, NavigationDestination>(defaultDispatcher) {

    // The value of a navigation key is the path segment right after the key itself
    private fun Uri.getPathSegmentValue(key: NavigationKey): String? =
        if (key in noPathValueKeys)
            /**
             * Keys in noPathValueKeys never look at their path segments, so their URIs need no
             * following segment.
             */
            null
        else
            key.value.let { keyValue ->
                (pathSegments.indexOfFirst { it.equals(keyValue, ignoreCase = true) }
                    .takeIf { it >= 0 && it < pathSegments.size }
                    ?: throw IllegalArgumentException("Path segment $keyValue not found in URI $this"))
                    .let { pathSegments.getOrNull(it + 1) }
            }

    /**
     * Returns the first key, in NavigationKey.entries order, that matches any segment, so
     * declaration order decides when several match. The NoSuchElementException from first is kept
     * as the cause of the thrown IllegalArgumentException.
     */
    private fun Uri.findNavigationKeyValue(): String {
        val keyValues = NavigationKey.entries.map { it.value }
        return runCatching {
            keyValues.first { keyValue ->
                pathSegments.any { segment -> segment.equals(keyValue, ignoreCase = true) }
            }
        }.getOrElse {
            throw IllegalArgumentException("None of these keys: ${keyValues.joinToString()} is a path segment of $this", it)
        }
    }

    /**
     * Inline so coroutineContext can be read. When the throwable is a cancellation and the job is
     * cancelled, ensureActive throws and nothing is logged.
     */
    private suspend inline fun logFailure(throwable: Throwable, errorMessage: String) {
        if (throwable is CancellationException) coroutineContext.ensureActive()
        Logger.e(throwable, errorMessage)
    }

    /**
     * Logs any failure from the delegate mapper, then rethrows it to the caller of mapItem.
     */
    private suspend fun getPasswordDeepLinkNavigationDestination(uri: Uri): NavigationDestination =
        runCatching {
            passwordDeepLinkUriToNavigationDestinationMapper.map(uri)
        }.onFailure {
            logFailure(it, "Could not map password deep link $uri to navigation destination")
        }.getOrThrow()

    private suspend fun getRenreZoDeepLinkNavigationDestination(uri: Uri): NavigationDestination =
        runCatching {
            stockRemindedDeepLinkUriToNavigationDestinationMapper.map(uri)
        }.onFailure {
            logFailure(it, "Could not map stock reminder deep link $uri to navigation destination")
        }.getOrThrow()

    /**
     * A null path value and any exception from the slug mapper both end up in the failed Result,
     * which is logged and rethrown.
     */
    private suspend fun Uri.getTitleFromIdNavigationKey(key: NavigationKey): String {
        val navigationData = getPathSegmentValue(key)
        return runCatching {
            navigationData ?: throw IllegalArgumentException("Navigation data is required to get the title from $this")
        }.mapCatching {
            campaignDeepLinkUrlPathSegmentToTitleMapper.map(it)
        }.onFailure {
            logFailure(it, "Could not map $this to title")
        }.getOrThrow()
    }

    @Suppress("CyclomaticComplexMethod")
    override suspend fun mapItem(item: Uri): NavigationDestination {
        // Throws IllegalArgumentException when no known key is a path segment of the URI.
        val navigationKey = NavigationKey.fromRawValue(item.findNavigationKeyValue())
        val navigationData = item.getPathSegmentValue(navigationKey)
        var title = item.queryParameterOrNull("title")

        // Only ENTRY_ID needs the query title; other keys continue with title null.
        if (title == null && navigationKey in titleRequiredKeys)
            throw IllegalArgumentException("This URI $item has no required query parameter: title")

        when (navigationKey) {
            // A home link ignores any supplied title.
            NavigationKey.HOME -> title = null
            // Campaign links without a query title derive one from the path value after the key.
            NavigationKey.CAMPAIGN -> if (title == null) {
                title = item.getTitleFromIdNavigationKey(navigationKey)
            }

            else -> Unit
        }

        return when (navigationKey) {
            NavigationKey.HOME -> NavigationDestination.Home
            NavigationKey.CAMPAIGN -> NavigationDestination.Campaign(
                navigationData.requireNotBlank { "Navigation data is required" },
                title.orEmpty()
            )
            // The path value must parse as a Long, otherwise toLong throws NumberFormatException.
            NavigationKey.ARTICLE_DETAIL, NavigationKey.PRODUCT -> NavigationDestination.ProductDetail(
                ProductDetailNavArgs.Default(navigationData.requireNotBlank { "Navigation data is required" }.toLong())
            )
            NavigationKey.ENTRY_ID -> NavigationDestination.DynamicContent(
                navigationData.requireNotBlank { "Navigation data is required" },
                title.requireNotBlank { "Title is required" }
            )
            // Each comma-separated sku must parse as a Long. A single sku opens its product
            // detail. For skus=12,34 with utm_campaign=wishlist_on_sale_notification, the result
            // is ItemsOnSale([12, 34]); otherwise it is the plain wishlist.
            NavigationKey.WISHLIST -> item.queryParameter("skus").split(",").map { it.toLong() }.run {
                if (isEmpty()) throw IllegalArgumentException("No sku list found in $item")
                when {
                    size == 1 -> NavigationDestination.ProductDetail(ProductDetailNavArgs.Default(single()))
                    item.queryParameterOrNull("utm_campaign") == "wishlist_on_sale_notification" -> NavigationDestination.Wishlist.ItemsOnSale(ArrayList(this))
                    else -> NavigationDestination.Wishlist.Default
                }
            }
            NavigationKey.SET_PASSWORD -> getPasswordDeepLinkNavigationDestination(item)
            NavigationKey.STOCK_REMINDER -> getRenreZoDeepLinkNavigationDestination(item)

            // Without a segment after the key, the shows tab opens instead of a specific show.
            NavigationKey.STREAMING_PLAYER_SHOWS ->
                navigationData
                    ?.let { NavigationDestination.StreamingPlayerShow(it) }
                    ?: NavigationDestination.StreamingShowsTab()

            // A blank or unparseable creator identifier does not fail the mapping; the shows tab
            // opens with an error message string instead.
            NavigationKey.STREAMING_CREATOR_PROFILE -> {
                runCatching {
                    NavigationDestination.CreatorProfile(
                        CreatorIdentifier.fromRawValue(navigationData.requireNotBlank { "Creator identifier is required" })
                    )
                }.getOrElse {
                    logFailure(it, "Error at getCreatorProfileNavigationDestination $navigationData")
                    NavigationDestination.StreamingShowsTab(context.getString(R.string.streaming_player_error_creator_profile_not_loaded))
                }
            }

            // A failed post identifier gives a Post destination with a null id rather than
            // throwing.
            NavigationKey.STREAMING_POSTS ->
                runCatching {
                    NavigationDestination.Post(
                        postId = CreatorIdentifier.fromRawValue(navigationData.requireNotBlank { "Post identifier is required" }).value
                    )
                }.getOrElse {
                    logFailure(it, "Error at getPostNavigationDestination $navigationData")
                    NavigationDestination.Post(postId = null)
                }
        }
    }

    /**
     * Key lists that change how mapItem validates the title and reads path values.
     */
    companion object {
        private val titleRequiredKeys = listOf(NavigationKey.ENTRY_ID)
        private val noPathValueKeys = listOf(
            NavigationKey.HOME,
            NavigationKey.WISHLIST,
            NavigationKey.STOCK_REMINDER,
            NavigationKey.SET_PASSWORD,
        )
    }
}
