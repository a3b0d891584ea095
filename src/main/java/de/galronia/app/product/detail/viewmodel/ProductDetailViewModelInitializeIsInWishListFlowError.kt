package de.galronia.app.product.detail.viewmodel

import logging.Logger

private fun ProductDetailViewModel.error(error: Throwable) {
    // Logs with the view model's own sku property; the error is not rethrown.
    Logger.e(error, "Could not get if item flow with SKU: $sku")
}
