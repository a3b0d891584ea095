/*
 * Sends a destination to the pending navigation destination channel inside a view model scope
 * coroutine, since the send can suspend.
 */
package de.galronia.app.main

import androidx.lifecycle.viewModelScope
import de.galronia.app.deeplink.model.NavigationDestination
import kotlinx.coroutines.launch

fun MainViewModel.sendPendingNavigationDestinationEvent1(destination: NavigationDestination) {
     viewModelScope.launch {
         pendingNavigationDestinationChannel.send(destination)
    }
}
