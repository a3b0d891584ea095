package de.galronia.app.presentation.productdetail

import de.galronia.app.presentation.UniDirectionalDataFlowProvider
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun trackShakeScreenPerform(
    provider: UniDirectionalDataFlowProvider.StateProvider,
): Flow<ProductDetailState> = flow {
    // The state is read only after this 100 ms pause, then re-emitted unchanged.
    delay(100)
    val initial = provider.store.currentState as ProductDetailState
    ProductDetailsSideEffect
        .TrackProduct
        .TrackShakeScreen
        .invoke { initial }
    emit(initial)
}
