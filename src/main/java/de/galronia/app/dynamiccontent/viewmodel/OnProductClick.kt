/*
 * Wraps the product id in a ProductDetail target and sends it through navigationChannel.
 */
package de.galronia.app.dynamiccontent.viewmodel

import de.galronia.app.dynamiccontent.model.NavigationTarget

private suspend fun DynamicContentViewModel.onProductClick(productId: Long) {
    navigationChannel.send(NavigationTarget.ProductDetail(productId))
}
