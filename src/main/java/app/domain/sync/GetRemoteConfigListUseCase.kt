package app.domain.sync

import remoteconfig.RemoteConfigRepository

/** Holds the remote config repository whose getAllKeys() lists each key with its value (RemoteConfigPreviewFragment). */
class GetRemoteConfigListUseCase(val repository: RemoteConfigRepository)
