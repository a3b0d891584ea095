package com.ixbefen.chat.corelib.data.connectivity.datasource

import kotlinx.coroutines.flow.Flow

/** The chat library's view of the device's internet connection. */
interface ConnectivityDataSource {
    /** Emits whether the device is online, each time that changes. */
    val statusOnlineFlow: Flow<Boolean>
}
