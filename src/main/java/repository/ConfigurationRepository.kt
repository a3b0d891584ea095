package repository

import com.ixbefen.chat.corelib.domain.common.model.ChatUrlConfiguration

/** Sets up the chat library's API and socket URLs. */
interface ConfigurationRepository {
    suspend fun setUrlConfiguration(configuration: ChatUrlConfiguration)
}
