/*
 * Posts an error state that depends on the summary's payment options.
 */
package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.checkout.viewmodel.CheckoutViewModel
import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error

internal suspend fun CheckoutViewModel.overwriteValues(summary: OrderSummary): Unit =
    errors
        .postValue(
        if (summary.hasEnabledPaymentOption())
            null
        else
            Error.Unknown(message = "")
    )
