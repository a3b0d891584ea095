// Stand-in for Shipbook's entry point io.shipbook.shipbooksdk.ShipBook (shipbooksdk, not served by
// Maven Central): starts the in-memory SessionManager and registers the user.
package io.shipbook.shipbooksdk

import android.app.Application
import io.shipbook.shipbooksdk.Models.User
import io.shipbook.shipbooksdk.Networking.SessionManager

object ShipBook {
    @JvmStatic
    @JvmOverloads
    fun start(application: Application, appId: String, appKey: String, config: String? = null) =
        SessionManager.login(application, appId, appKey, config)

    @JvmStatic
    @JvmOverloads
    fun registerUser(
        userId: String,
        userName: String? = null,
        fullName: String? = null,
        email: String? = null,
        phoneNumber: String? = null,
        additionalInfo: Map<String, String>? = null
    ) = SessionManager.registerUser(User(userId, userName, fullName, email, phoneNumber, additionalInfo))

    @JvmStatic
    fun logout() = SessionManager.logout()

    /** Class names skipped when the call site of a message is looked up. */
    val wrapperClasses: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()

    @JvmStatic
    fun addWrapperClass(name: String) {
        wrapperClasses.add(name)
    }
}
