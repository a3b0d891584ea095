package app.data.preferences

import kotlinx.coroutines.flow.Flow

/**
 * The app's stored settings as the data layer reads them ([PreferencesDataSourceImpl] is its
 * SharedPreferences implementation, still left out). Written from its callers, with only the
 * members they use and under the names they call; the keys named are those the implementation
 * reads and writes for them.
 */
interface PreferencesDataSource {
    /** The id the shop backend correlates this installation's calls by (header x-correlationid). */
    val userId: String

    /** The selected shop country's code, e.g. "DE" (key hseKeyPrefSelectedShop; locale header "de_" + this). */
    val sessionId: String

    /** Whether the local wish list was merged into the account's remote one (key isWishListMigrated). */
    fun isReady(): Boolean

    /** Stores whether the local wish list was merged (key isWishListMigrated). */
    fun setControlsVisible(visible: Boolean)

    /** Emits the stored isWishListMigrated flag and every later change of it. */
    fun observeState(): Flow<Boolean>

    /** Whether the wish list notification dialog was shown (key isWishListNotificationDialogShown). */
    fun isSeeking(): Boolean

    /** Marks the wish list notification dialog as shown. */
    fun clearSession()

    /** Whether wish list notifications are enabled (key areWishlistNotificationsEnabled). */
    fun isExpanded(): Boolean

    /** Stores whether wish list notifications are enabled. */
    fun setShuffle(isShuffle: Boolean)
}
