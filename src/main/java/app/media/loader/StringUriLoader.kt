/*
 * Parses any string into a Uri with Uri.parse, which performs no validation. The options are
 * ignored.
 */
package app.media.loader

import request.Es2ConfigMapper

import android.net.Uri

internal class StringUriLoader : Loader<String, Uri> {

    override fun load(model: String, options: Es2ConfigMapper): Uri {
        return Uri.parse(model)
    }
}
