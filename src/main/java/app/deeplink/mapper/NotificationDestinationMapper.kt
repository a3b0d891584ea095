/*
 * Turns a notification's extras Bundle into a NavigationDestination for either a campaign or a
 * product, through the BaseMapper item hook. Each check that fails throws instead of returning a
 * fallback destination.
 */
package app.deeplink.mapper

import android.os.Bundle
import validation.requireNotBlank
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.deeplink.model.NavigationDestination
import de.galronia.app.deeplink.model.NavigationKey
import de.galronia.app.product.detail.model.ProductDetailNavArgs
import kotlinx.coroutines.CoroutineDispatcher

class NotificationDestinationMapper(dispatcher: CoroutineDispatcher) : BaseMapper<Bundle, NavigationDestination>(dispatcher) {

    override suspend fun mapItem(item: Bundle): NavigationDestination {
        // Only keys whose value reads back as a non-null String are kept, so numbers or nested
        // bundles in the extras drop out here.
        val map = item.keySet()
            .mapNotNull { key -> runCatching { item.getString(key) }.getOrNull()?.let { key to it } }.toMap()
        require(map.isNotEmpty()) { "There are no String key value pairs in the notification map" }

        // The first entry whose trimmed key is a navigation key and whose value is not blank wins.
        // If both campaign and product are present, the Bundle's key order decides.
        val validKeyValuePair = map.entries.firstOrNull { entry ->
            val key = entry.key.trim()
            key in validNavKeys && entry.value.isNotBlank()
        } ?: throw IllegalArgumentException("There is no valid navigation entry in map $map")

        // The title is checked before the key is looked at, so a product notification without a
        // title also throws, even though the product branch does not use the title.
        val title = requireNotNull(map["title"]?.takeUnless { it.isBlank() }) { "Notification title is null. Map sent: $map" }

        return when (val navigationKey = NavigationKey.fromKey(validKeyValuePair.key)) {
            NavigationKey.CAMPAIGN -> NavigationDestination.Campaign(
                campaignId = validKeyValuePair.value.requireNotBlank { "Navigation value is blank" },
                title = title,
            )
            // Example: product set to 123 gives a ProductDetail for sku 123, while a value like
            // abc throws NumberFormatException from toLong.
            NavigationKey.PRODUCT -> NavigationDestination.ProductDetail(
                productDetailNavArgs = ProductDetailNavArgs.Default(
                    sku = validKeyValuePair.value.requireNotBlank { "Navigation value is blank" }.toLong(),
                ),
            )
            else -> throw IllegalArgumentException("Unsupported navigation key ".plus(navigationKey.value))
        }
    }

    companion object {
        /**
         * Entries are matched against this list after trimming, so only these keys can pass the
         * entry search.
         */
        @JvmField
        val validNavKeys = listOf("campaign", "product")
    }
}
