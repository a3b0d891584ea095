package de.galronia.app.product.detail.viewmodel

internal suspend fun ProductDetailViewModel.clearListInfo() {
    // Suspends until the use case finishes; failures propagate to the caller.
    clearListInfoUseCase.execute()
}
