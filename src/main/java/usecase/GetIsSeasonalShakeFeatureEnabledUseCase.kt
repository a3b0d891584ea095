package usecase

import remoteconfig.RemoteConfigRepository

/** The remote config's seasonal shake flag, read by ShakeViewModel through [repository]. */
class GetIsSeasonalShakeFeatureEnabledUseCase(val repository: RemoteConfigRepository)
