/*
 * Turns a deep link into its deepLinkValue string, throwing IllegalArgumentException when the
 * value is null or Uri.parse throws on it; parse failures are logged before the throw.
 */
package app.deeplink

import android.net.Uri
import app.mapper3.DefaultDispatcher
import com.appsflyer.deeplink.DeepLink
import com.ixbefen.domain.mapper.BaseMapper
import timber.log.Timber

class DeepLinkValueMapper(
    defaultDispatcher: DefaultDispatcher
) : BaseMapper<DeepLink, String>(defaultDispatcher) {

    override suspend fun mapItem(item: DeepLink): String =
        item.deepLinkValue
            ?.takeIf { uri -> runCatching { Uri.parse(uri) }.onFailure { Timber.e(it, "Not a valid uri received $uri") }.isSuccess }
            ?: throw IllegalArgumentException("DeepLinkValue turned out to be invalid! ${item.deepLinkValue}")
}
