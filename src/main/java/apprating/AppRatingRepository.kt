package apprating

import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The customer's order count and whether the in-app rating flow ran, in the app's preferences (the
 * keys PreferencesDataSourceImpl keeps across resets). Used by the checkout
 * confirmation's order-count use cases.
 */
class AppRatingRepository(private val preferences: SharedPreferences) {

    /** From the second order on, as long as the rating flow never ran. */
    fun shouldShowAppRatingDialog(): Boolean =
        preferences.getInt(KEY_ORDER_COUNT, 0) >= 1 && !preferences.getBoolean(KEY_RATING_FLOW_LAUNCHED, false)

    fun increaseOrderCount() {
        preferences.edit { putInt(KEY_ORDER_COUNT, preferences.getInt(KEY_ORDER_COUNT, 0) + 1) }
    }

    private companion object {
        const val KEY_ORDER_COUNT = "prefOrderCount"
        const val KEY_RATING_FLOW_LAUNCHED = "prefIsAppRatingFlowAlreadyLaunched"
    }
}
