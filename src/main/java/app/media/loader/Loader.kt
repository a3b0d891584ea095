/*
 * Generic contract that turns a model of type T into a V, or null, given the options.
 */
package app.media.loader

import request.Es2ConfigMapper

interface Loader<T : Any, out V : Any?> {
    fun load(model: T, options: Es2ConfigMapper): V?
}
