package app.domain.testmode.usecase

import checkout.state.CheckoutStateHolder

/** Holds the checkout repository whose setLoading(enabled) stores the test-mode-for-placing-orders flag. */
class SetIsTestModeForPlacingOrdersEnabledUseCase(val repository: CheckoutStateHolder)
