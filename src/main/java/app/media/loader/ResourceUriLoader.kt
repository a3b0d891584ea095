/*
 * Converts a name-based android.resource URI into the id-based form for the same package.
 */
package app.media.loader

import request.Es2ConfigMapper

import android.content.ContentResolver
import android.net.Uri

class ResourceUriLoader : Loader<Uri, Uri> {

    override fun load(model: Uri, options: Es2ConfigMapper): Uri? {
        if (model.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return null

        val authority = model.authority
        if (authority.isNullOrBlank() || model.pathSegments.size != 2) return null

        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val resId = resources.getIdentifier(model.pathSegments[1], model.pathSegments[0], authority)

        // getIdentifier returns 0 when no resource matches, and this is raised as an error rather
        // than returned as null.
        if (resId == 0) {
            throw IllegalStateException("Invalid android.resource URI: $model")
        }

        return Uri.parse("android.resource://$authority/$resId")
    }
}
