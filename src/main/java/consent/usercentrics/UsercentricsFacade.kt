/*
 * Puts the consent SDK behind synchronous queries and suspend calls. initialize declares
 * UsercentricsException through @Throws, so Java callers see a checked exception. The suspend
 * methods all return Any?.
 */
package consent.usercentrics

import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.errors.UsercentricsException

import app.services.ReadyCallbacks

interface UsercentricsFacade {

    fun isReady(): Boolean

    fun isEssential(id: String): Boolean

    fun getControllerId(): String

    fun observeChanges(): ReadyCallbacks<String>

    fun hasConsent(uuid: String): Boolean

    @Throws(UsercentricsException::class)
    suspend fun initialize(options: UsercentricsOptions): Any?

    suspend fun fetchSettings(controllerId: String): Any?

    suspend fun saveConsent(
        controllerId: String,
        consents: String?
    ): Any?
}
