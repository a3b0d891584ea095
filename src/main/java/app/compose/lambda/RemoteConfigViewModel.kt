/*
 * Exposes the injected remote config list use case unchanged as a ViewModel property.
 */
package app.compose.lambda

import androidx.lifecycle.ViewModel
import app.domain.sync.GetRemoteConfigListUseCase

class RemoteConfigViewModel(getRemoteConfigListUseCase: GetRemoteConfigListUseCase) : ViewModel() {
    val remoteConfigList = getRemoteConfigListUseCase
}
