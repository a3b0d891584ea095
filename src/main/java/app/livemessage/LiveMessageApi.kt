/*
 * Declares one suspending Retrofit POST to sendLiveMessage that sends a LiveMessageRequestBody as
 * its body.
 */
package app.livemessage

import de.galronia.app.data.livemessage.model.LiveMessageRequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface LiveMessageApi {
    @POST("sendLiveMessage")
    suspend fun sendLiveMessage(@Body liveMessageRequestBody: LiveMessageRequestBody)
}
