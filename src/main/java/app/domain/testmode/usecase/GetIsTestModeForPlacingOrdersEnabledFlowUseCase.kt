package app.domain.testmode.usecase

import checkout.state.CheckoutStateHolder

/** Holds the checkout repository whose getConfigurationStore() is the test-mode-for-placing-orders flag's flow. */
class GetIsTestModeForPlacingOrdersEnabledFlowUseCase(val repository: CheckoutStateHolder)
