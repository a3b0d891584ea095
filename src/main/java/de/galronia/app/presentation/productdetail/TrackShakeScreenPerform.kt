/*
 * After a 100 ms delay, takes one snapshot of the state, passes that same snapshot to shake-screen
 * tracking, and re-emits it unchanged.
 */
package de.galronia.app.presentation.productdetail

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun trackShakeScreenPerform(
    provider: () -> ProductDetailAction2,
): Flow<ProductDetailAction2> = flow {
    delay(100)
    val initial = provider()
    ProductDetailsSideEffect
        .TrackProduct
        .TrackShakeScreen
        .readState { initial }
    emit(initial)
}
