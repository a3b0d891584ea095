/*
 * Logs failures of the wish-list migration flow as errors.
 */
package de.galronia.app.main

import timber.log.Timber

internal fun logWishListMigrationError(error: Throwable) {
    Timber.e(error, "There was an error obtaining the wish list migration flow")
}
