/*
 * Returns the Source model's value unchanged. The options are ignored.
 */
package app.media.loader

import request.Es2ConfigMapper

import source.Source

internal class SourceFieldLoader : Loader<Source, Any?> {
    override fun load(model: Source, options: Es2ConfigMapper): Any = model.value
}
