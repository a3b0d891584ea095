// Stand-in for the IVS Player SDK's com.amazonaws.ivs.player.ErrorType: the kinds PlayerListener maps.
package com.amazonaws.ivs.player

enum class ErrorType {
    OK, ERROR, ERROR_NOT_AVAILABLE, ERROR_NOT_SUPPORTED, ERROR_NO_SOURCE, ERROR_INVALID_DATA, ERROR_INVALID_STATE,
    ERROR_INVALID_PARAMETER, ERROR_TIMEOUT, ERROR_NETWORK, ERROR_NETWORK_IO, ERROR_AUTHORIZATION,
}
