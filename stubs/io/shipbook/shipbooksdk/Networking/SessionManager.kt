// Stand-in for Shipbook's io.shipbook.shipbooksdk.Networking.SessionManager (shipbooksdk, not served by
// Maven Central): the logging session (application, app id and key, config, user), kept in memory;
// nothing is uploaded.
package io.shipbook.shipbooksdk.Networking

import android.app.Application
import io.shipbook.shipbooksdk.Models.User

object SessionManager {
    @Volatile var application: Application? = null
        private set
    @Volatile var appId: String? = null
        private set
    @Volatile var appKey: String? = null
        private set
    /** The config text the session was started with (the app's bundled or stored config.json). */
    @Volatile var config: String? = null
        private set
    @Volatile var user: User? = null
        private set

    val isLoggedIn: Boolean get() = application != null && appId != null

    fun login(application: Application, appId: String, appKey: String, config: String?) {
        this.application = application
        this.appId = appId
        this.appKey = appKey
        this.config = config
    }

    fun registerUser(user: User) {
        this.user = user
    }

    /** Ends the session's user; the session itself goes on. */
    fun logout() {
        user = null
    }
}
