package usecase

import android.content.SharedPreferences

/**
 * Keeps the app-rating flags in the app's shared preferences, under the keys the preferences
 * data source reads them with.
 */
class SharedPreferencesApplicationRepository(
    private val sharedPreferences: SharedPreferences
) : ApplicationRepository {

    override fun getAndUpdateIsAppRatingFlowAlreadyLaunched(): Boolean {
        val alreadyLaunched = sharedPreferences.getBoolean(KEY_RATING_FLOW_LAUNCHED, false)
        if (!alreadyLaunched) {
            sharedPreferences.edit().putBoolean(KEY_RATING_FLOW_LAUNCHED, true).apply()
        }
        return alreadyLaunched
    }

    override fun setDidRateApp() {
        sharedPreferences.edit().putBoolean(KEY_DID_RATE_APP, true).apply()
    }

    private companion object {
        const val KEY_RATING_FLOW_LAUNCHED = "prefIsAppRatingFlowAlreadyLaunched"
        const val KEY_DID_RATE_APP = "prefDidRateApp"
    }
}
