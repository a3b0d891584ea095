/*
 * Declares a suspending loader that fetches settings for a controller id and may throw
 * UsercentricsException.
 */
package app.consent6

import com.usercentrics.sdk.errors.UsercentricsException

internal interface ConsentLoader {

    @Throws(UsercentricsException::class)
    suspend fun fetchSettings(controllerId: String): Any

}
