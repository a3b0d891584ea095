package de.galronia.app.checkout.old.viewmodel

import de.galronia.app.domain.checkout.model.PlacedOrder

// Passes the placed order through, ignoring the paired signal
internal suspend fun selectPlacedOrder(
    asyncPlacedOrder: PlacedOrder?,
    unit: Unit,
) = asyncPlacedOrder
