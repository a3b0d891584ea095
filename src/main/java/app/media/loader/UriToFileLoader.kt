/*
 * Maps a URI that names an absolute local path to a File. It returns null for URIs where
 * isFileUri() is true, for other schemes and for non-absolute paths.
 */
package app.media.loader

import request.Es2ConfigMapper
import util.isFileUri

import android.content.ContentResolver
import android.net.Uri

import java.io.File

internal class UriToFileLoader : Loader<Uri, File> {

    override fun load(model: Uri, options: Es2ConfigMapper): File? {
        return if (!model.isFileUri()) {
            // Only scheme-less or file: URIs go on, so a content: URI, for example, yields null.
            if (model.scheme == null || model.scheme == ContentResolver.SCHEME_FILE) {
                if (model.path.orEmpty().startsWith('/') && model.pathSegments.firstOrNull() != null) {
                    if (model.scheme != ContentResolver.SCHEME_FILE) {
                        File(model.toString())
                    } else {
                        model.path?.run(::File)
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
    }
}
