/*
 * Supplies a recommendations session id kept in the settings store and valid for six months from
 * creation. SessionId checks that a raw value is exactly six lowercase hex digits, and the
 * provider builds one from the stored value or a fresh random number.
 */
package app.recommendation

import app.data.preferences.SettingsStore
import de.galronia.app.data.recommendation.model.RecommendationsSessionId
import java.util.Calendar

class SessionIdProvider(
    private val preferencesDataSource: SettingsStore
) {
    // Reuses the stored session id while it is still valid, otherwise creates and stores a new random one.
    fun getSessionId(): SessionId {
        var sessionId = preferencesDataSource.recommendationsSessionId?.takeIf {
            // A missing expiry counts as 0, so the stored id is treated as expired.
            Calendar.getInstance().timeInMillis < (preferencesDataSource.duration ?: 0L)
        }?.let(::SessionId)
        if (sessionId == null) {
            // Zero-padding keeps six digits, for example 0xab12 becomes "00ab12", and the range
            // tops out at 0xffffff.
            val randomString = String.format("%06x", SESSION_ID_RANGE.random())
            sessionId = SessionId(rawValue = randomString)
            val validityEnd = Calendar.getInstance()
                .also { it.add(Calendar.MONTH, SESSION_ID_VALIDITY_MONTHS) }
                .timeInMillis
            preferencesDataSource.setMediaDuration(validityEnd)
            preferencesDataSource.setSearchQuery(sessionId.rawValue)
        }
        return sessionId
    }

    @JvmInline
    value class SessionId(val rawValue: String) :
        RecommendationsSessionId {
        init {
            require(rawValue.matches(SESSION_ID_PATTERN)) {
                "The format of $rawValue is not correct. It should match " +
                        "the regular expression: $SESSION_ID_PATTERN"
            }
        }
    }

    companion object {
        private val SESSION_ID_PATTERN = "^[\\da-f]{6}$".toRegex()
        private const val SESSION_ID_VALIDITY_MONTHS = 6
        private val SESSION_ID_RANGE = 0..0xffffff
    }
}
