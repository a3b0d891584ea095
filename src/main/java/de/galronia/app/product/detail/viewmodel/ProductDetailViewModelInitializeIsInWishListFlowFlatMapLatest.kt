package de.galronia.app.product.detail.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Boolean>.flatMapLatest(viewModel: ProductDetailViewModel, sku: Long) {
    // emitAll suspends until the wish-list flow for sku completes, forwarding every value.
    return emitAll(
        viewModel.getIsInInWishListFlowBySku(
            sku = sku,
        )
    )
}
