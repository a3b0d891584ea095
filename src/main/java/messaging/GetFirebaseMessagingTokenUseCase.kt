package messaging

import de.galronia.app.data.common.datasource.FirebaseDataSource

/**
 * Fetches the current Firebase Cloud Messaging token (null when Firebase cannot give one).
 */
class GetFirebaseMessagingTokenUseCase(val repository: FirebaseDataSource) {
    suspend operator fun invoke(): String? = repository.getFirebaseMessagingToken()
}
