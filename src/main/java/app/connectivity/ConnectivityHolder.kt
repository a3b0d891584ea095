/*
 * Holds a ConnectivityRepository in a public field so other code can reach it.
 */
package app.connectivity

import repository.ConnectivityRepository

class ConnectivityHolder(@JvmField val connectivityRepository: ConnectivityRepository) {
}
