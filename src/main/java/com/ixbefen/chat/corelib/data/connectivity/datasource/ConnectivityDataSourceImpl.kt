/*
 * Reports whether the device is online as a flow of Booleans, driven by ConnectivityManager's
 * default-network callbacks. When a network becomes available and the active network has internet,
 * a coroutine repeatedly checks that network's capabilities and a DNS lookup. On success it
 * records the network in a shared set of validated networks and emits true. Losing a network
 * removes it from the set, and false is emitted once none remain or the active network lacks
 * internet. The callback is registered when collection starts and unregistered when the collector
 * cancels, and repeated equal values are dropped.
 */
package com.ixbefen.chat.corelib.data.connectivity.datasource

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import java.net.InetAddress
import java.net.URI
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ConnectivityDataSourceImpl(
    context: Context,
) : ConnectivityDataSource {

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Every collector of the flow uses this same set, since each read of statusOnlineFlow builds a
     * new callbackFlow over it. Each access is synchronized because callbacks and IO coroutines
     * reach it from different threads.
     */
    private val validatedNetworks: HashSet<Network> = HashSet()

    override val statusOnlineFlow: Flow<Boolean>
        get() = callbackFlow {
            val networkCallback = object : ConnectivityManager.NetworkCallback() {

                override fun onAvailable(network: Network) {
                    // This gate checks the active network, not the one passed in. If that lacks
                    // internet, no probing starts and nothing is sent for this event.
                    if (connectivityManager.hasInternet) {
                        launch {
                            launch(Dispatchers.IO) {
                                // Retries with a growing delay until the network is validated and the host resolves
                                var attempt = 0
                                // After failed attempts the waits are 2, 4, 6 and 8 seconds, so a
                                // network that never passes is dropped after about 20 seconds
                                // without anything being sent.
                                while (attempt < 4) {
                                    // Both capabilities are required. A null capabilities result
                                    // makes the check false, so that attempt fails.
                                    val isGoodNet = connectivityManager.getNetworkCapabilities(network)
                                        ?.run {
                                            hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                                && hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                                        } == true
                                    if (isGoodNet) {
                                        val isReachable = withContext(Dispatchers.IO) {
                                            runCatching {
                                                // Any lookup failure counts as unreachable instead
                                                // of propagating. The host is the chat API's where the
                                                // backend.host.url setting points it (this machine's
                                                // stand-in), else api.github.com.
                                                val ipAddress = InetAddress.getByName(System.getProperty("backend.host.url")?.let { URI(it).host } ?: "api.github.com")
                                                // A resolved address with a non-empty host string
                                                // counts as reachable.
                                                !ipAddress.hostAddress.isNullOrEmpty()
                                            }.getOrDefault(false)
                                        }
                                        if (isReachable) {
                                            val validatedCount = synchronized(validatedNetworks) {
                                                validatedNetworks.add(network)
                                                validatedNetworks.count()
                                            }
                                            // The set contains this network after the add, so the
                                            // count is at least 1 here and true is sent. The break
                                            // stops further attempts for this network.
                                            send(validatedCount >= 1)
                                            break
                                        }
                                    }

                                    attempt++
                                    delay(attempt * 2000L)
                                }
                            }
                        }
                    }
                }

                // Removal comes first so that the emptiness check in onUnavailable sees the set
                // without the lost network.
                override fun onLost(network: Network) {
                    synchronized(validatedNetworks) { validatedNetworks.remove(network) }
                    onUnavailable()
                }

                override fun onUnavailable() {
                    launch {
                        val noneValidated = synchronized(validatedNetworks) { validatedNetworks.isEmpty() }
                        if (noneValidated) {
                            send(false)
                        } else if (!connectivityManager.hasInternet) {
                            synchronized(validatedNetworks) { validatedNetworks.clear() }
                            send(false)
                        }
                    }
                }
            }
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
            // Suspends until the collector cancels, then unregisters so the system no longer calls
            // this callback after collection ends.
            awaitClose {
                connectivityManager.unregisterNetworkCallback(networkCallback)
            }
        }
            .distinctUntilChanged()

    /**
     * Looks only at NET_CAPABILITY_INTERNET of the current active network, without validation. It
     * can therefore be true before the probe in onAvailable succeeds.
     */
    private val ConnectivityManager.hasInternet: Boolean
        get() {
            val activeNetwork: Network? = activeNetwork
            val networkCapabilities = getNetworkCapabilities(activeNetwork)
            return networkCapabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) == true
        }
}
