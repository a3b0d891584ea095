/*
 * Turns a component name into a share destination labelled with its app's name, which it looks up
 * through the package manager. Any failure while reading the application info or the label is
 * logged. The result is then an Unknown destination that carries the package name instead.
 */
package productmapper

import android.content.ComponentName
import android.content.Context
import com.ixbefen.domain.mapper.BaseMapper
import compat.getApplicationInfoCompat
import de.galronia.app.domain.tracking.product.model.ShareDestination
import app.mapper3.DefaultDispatcher
import logging.Logger2

class AppLabelMapper(
    private val context: Context,
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<ComponentName, ShareDestination>(defaultDispatcher) {
    override suspend fun mapItem(item: ComponentName): ShareDestination {
        // This check sits outside runCatching, so a missing package manager propagates instead of
        // falling back to Unknown.
        val packageManager = context.packageManager ?: throw IllegalArgumentException("The package manager is null")
        return runCatching {
            val applicationInfo = packageManager.getApplicationInfoCompat(item.packageName)
            packageManager.getApplicationLabel(applicationInfo).toString()
        }.mapCatching { label ->
            ShareDestination.AppName(label)
        }.onFailure { throwable ->
            Logger2.e(throwable, "Could not get application label from: ${item.packageName}")
        }.getOrElse {
            ShareDestination.Unknown(item.packageName)
        }
    }
}
