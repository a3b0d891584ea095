package cachekey

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

internal class UriCacheKeyFactory : CacheKeyFactory<Uri> {

    /**
     * Light and dark versions of one resource get separate keys. Every other URI is keyed by its
     * string alone.
     */
    override fun generateKey(data: Uri, options: Options): String {
        // Resource URIs get the current night mode bits appended to the key
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
