package remoteconfig

/**
 * Whether the first order ships free; its caller (BasketFragmentViewModel) reads the remote config
 * flag through [repository].
 */
class IsFreeShippingOnTheFirstOrderEnabledUseCase(val repository: RemoteConfigRepository)
