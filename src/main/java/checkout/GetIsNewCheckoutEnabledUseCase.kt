package checkout

import remoteconfig.RemoteConfigRepository

/**
 * Whether the new checkout is switched on; its callers read the remote config flag through
 * [repository].
 */
class GetIsNewCheckoutEnabledUseCase(val repository: RemoteConfigRepository)
