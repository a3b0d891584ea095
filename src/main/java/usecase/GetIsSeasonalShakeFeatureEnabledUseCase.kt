package usecase

import remoteconfig.RemoteConfigRepository

/** The remote config's seasonal shake flag, read by ShakeViewModel through [repository]. Written from its caller. */
class GetIsSeasonalShakeFeatureEnabledUseCase(val repository: RemoteConfigRepository)
