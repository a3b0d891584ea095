package de.galronia.app.main

import gt.a_2

/**
 * Only logs the failure; nothing is rethrown or retried.
 */
internal fun logWishListMigrationError(error: Throwable) {
    a_2.a.e(error, "There was an error obtaining the wish list migration flow")
}
