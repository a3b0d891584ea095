/*
 * Declares a suspending call that sends a single LiveMessage.
 */
package live.chat

interface LiveMessageSender {
    suspend fun sendMessage(liveMessage: LiveMessage)
}
