package remoteconfig

/**
 * Whether the basket asks before checking out with sold-out items; its caller
 * (BasketFragmentViewModel) reads the remote config flag through [repository].
 */
class GetShouldShowSoldOutDialogInBasketUseCase(val repository: RemoteConfigRepository)
