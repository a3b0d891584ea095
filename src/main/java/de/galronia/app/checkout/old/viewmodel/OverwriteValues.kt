package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.checkout.model.OrderSummary
import de.galronia.app.domain.error.Error

internal suspend fun CheckoutViewModel.overwriteValues(summary: OrderSummary): Unit =
    errors
        .j(
        if (summary.hasEnabledPaymentOption())
            null
        else
            Error.Unknown(message = "")
    )
