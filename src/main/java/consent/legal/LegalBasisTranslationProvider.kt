package consent.legal

import com.usercentrics.sdk.v2.translation.data.LegalBasisLocalization

/**
 * Provides legal basis localization translations.
 */
interface LegalBasisTranslationProvider {

    /**
     * Loads the localization data.
     */
    suspend fun loadLocalization(tcfId: String, shouldForceUpdate: Boolean)

    /**
     * Returns the legal basis localization.
     */
    fun getLocalization(): LegalBasisLocalization
}
