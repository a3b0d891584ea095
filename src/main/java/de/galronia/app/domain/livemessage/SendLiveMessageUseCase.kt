package de.galronia.app.domain.livemessage

/**
 * 1. Retrieve user email
 * 2. Wrap string into live message object
 */
class SendLiveMessageUseCase {

    suspend fun execute(parameter: Parameter) {
        toLiveMessage(parameter = parameter)
    }

    private suspend fun toLiveMessage(parameter: Parameter) {
        TODO("Not yet implemented")
    }

    private suspend fun getUserEmail() {
        TODO("Not yet implemented")
    }

    /**
     * Plain holder of nickname and message; not a data class, so no structural equality or copy.
     */
    class Parameter(
        val nickname: String,
        val message: String,
    )

}
