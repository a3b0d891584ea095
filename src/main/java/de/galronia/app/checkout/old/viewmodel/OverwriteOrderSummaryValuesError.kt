/*
 * Logs a throwable from overwriting order summary values with a fixed message.
 */
package de.galronia.app.checkout.old.viewmodel

import Ar.e_2
import gt.a_2

internal suspend fun e_2<*>.onOverwriteOrderSummaryValuesError(throwable: Throwable): Unit =
    a_2.a.e(throwable, "There was an error overwriting order summary values")
