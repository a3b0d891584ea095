/*
 * Reports whether the device has an internet connection the system has validated, as a StateFlow
 * of booleans. A callbackFlow checks the active network once and sends false if it lacks validated
 * internet, then registers a default-network callback. Capability changes send true, or go through
 * onLost and onUnavailable, which send false once the set of validated networks is empty. The flow
 * becomes a StateFlow on an IO scope, and the callback is unregistered when collection stops.
 */
package de.galronia.app.data.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectivityDataSource
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking

/**
 * Implementation of [ConnectivityDataSource] that uses Android's ConnectivityManager to
 * determine whether a validated internet connection is available.
 */
class ConnectivityDataSourceImpl(applicationContext: Context) : ConnectivityDataSource {

    private val connectivityManager: ConnectivityManager =
        applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Holds the networks last seen with both INTERNET and VALIDATED. It is an instance field, so
     * every flow started from this object reads and changes the same set.
     */
    private val networks: HashSet<Network> = HashSet()

    // Blocks until the first connection state has been emitted into the state flow.
    override fun getIsInternetAvailableStateFlow(): StateFlow<Boolean> {
        // The suspending stateIn waits for the first value, so the caller's thread is held until
        // then. Each call starts its own collection in a new IO scope and registers its own
        // callback.
        return runBlocking(EmptyCoroutineContext) {
            getConnectionStatusFlow().stateIn(CoroutineScope(Dispatchers.IO + SupervisorJob()))
        }
    }

    private fun getConnectionStatusFlow(): Flow<Boolean> {
        return callbackFlow {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isConnected =
                networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                    networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

            // Only false is sent up front. When connected, the first true comes from the callback,
            // which the system invokes with the current default network soon after registration.
            if (!isConnected) {
                send(false)
            }

            val networkCallback = object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    // unused
                }

                override fun onCapabilitiesChanged(
                    network: Network,
                    networkCapabilities: NetworkCapabilities
                ) {
                    super.onCapabilitiesChanged(network, networkCapabilities)
                    // The capabilities are queried again from the manager rather than taken from
                    // the parameter. Example: INTERNET without VALIDATED counts as not connected,
                    // so the network is treated as lost.
                    val networkCapabilities =
                        connectivityManager.getNetworkCapabilities(network ?: connectivityManager.activeNetwork)
                    val isConnected =
                        networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    if (isConnected) {
                        networks.add(network)
                        // The callback is a plain method, so the state is offered without
                        // suspending, in the order the callbacks arrive.
                        trySend(true)
                    } else {
                        onLost(network)
                    }
                }

                // Routing through onUnavailable means false is sent only when no other validated
                // network remains in the set.
                override fun onLost(network: Network) {
                    networks.remove(network)
                    onUnavailable()
                }

                override fun onUnavailable() {
                    if (networks.isEmpty()) {
                        trySend(false)
                    }
                }
            }
            connectivityManager.registerDefaultNetworkCallback(networkCallback)

            awaitClose {
                // This runs when the collector or its scope is cancelled, and stops further
                // callbacks into a closed channel.
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }
    }
}
