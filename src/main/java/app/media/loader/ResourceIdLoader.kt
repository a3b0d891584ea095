package app.media.loader

import request.Es2ConfigMapper

import android.content.res.Resources
import android.net.Uri

internal class ResourceIdLoader : Loader<Int, Uri> {

    override fun load(model: Int, options: Es2ConfigMapper): Uri? {
        val context = options.context
        val resources = context.resources
        return try {
            // getResourceEntryName throws NotFoundException for an unknown id, and the catch below
            // turns that into null.
            resources.getResourceEntryName(model)?.run {
                Uri.parse("android.resource://${context.packageName}/$model")
            }
        } catch (e: Resources.NotFoundException) {
            null
        }
    }
}
