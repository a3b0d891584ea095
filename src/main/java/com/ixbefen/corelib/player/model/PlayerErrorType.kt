package com.ixbefen.corelib.player.model

/** The kind of a player error, one for each error type of the IVS player. */
enum class PlayerErrorType {
    OK,
    ERROR,
    ERROR_NOT_AVAILABLE,
    ERROR_NOT_SUPPORTED,
    ERROR_NO_SOURCE,
    ERROR_INVALID_DATA,
    ERROR_INVALID_STATE,
    ERROR_INVALID_PARAMETER,
    ERROR_TIMEOUT,
    ERROR_NETWORK,
    ERROR_NETWORK_IO,
    ERROR_AUTHORIZATION,
    UNKNOWN,
}
