/*
 * Models the creator profile screen as loading, a connection or unknown error, or complete profile
 * data.
 */
package de.galronia.app.zenvivel.creatorprofile.model

sealed class CreatorProfileUiState {

    data object Loading : CreatorProfileUiState()

    sealed class Error : CreatorProfileUiState() {
        data object Connection : Error()
        data object Unknown : Error()
    }

    /**
     * Only description is nullable; follower and view counts are held as ready-made label strings
     * rather than numbers.
     */
    data class Complete(
        val creatorId: String,
        val name: String,
        val description: String?,
        val profileImageUrl: String,
        val followersCountLabel: String,
        val liveStreamsViewCountLabel: String,
        val creatorShareUrl: String,
    ) : CreatorProfileUiState()
}
