/*
 * Holds one chat message with the sender's nickname and optional email.
 */
package live.chat

data class LiveMessage(
    val userEmail: String?,
    val nickName: String,
    val message: String,
)
