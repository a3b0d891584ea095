package de.galronia.app.data.zenvivel.datasource.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A message of the streaming live-status socket: the server's confirmation of a connection
 * (`{"type":"CONNECTED"}`) or a show's status change (`{"action":"SHOW_STATUS","info":{...}}`).
 * Used by StreamingShowsSocketDataSourceImpl, StreamingShowsMessageSerializer,
 * StreamingShowRepositoryImpl, ShowUpdate.
 */
@Serializable(with = StreamingShowsMessageSerializer::class)
sealed class StreamingShowsMessage {

    @Serializable
    data class Connected(val type: String) : StreamingShowsMessage()

    @Serializable
    data class Update(val action: String, val info: Info) : StreamingShowsMessage() {

        @Serializable
        data class Info(val status: ShowStatus, @SerialName("show_id") val showId: String)

        /** The reducers and the repository branch on the ordinal, so the order is kept. */
        @Serializable
        enum class ShowStatus { SCHEDULED, STARTED, ENDED, RECORDED, UPDATED, PUBLISHED, DELETED, CANCELLED }
    }
}
