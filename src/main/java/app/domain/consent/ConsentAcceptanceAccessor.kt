package app.domain.consent

import de.galronia.app.domain.consent.model.ConsentAcceptanceValues

/**
 * Gives access to the [ConsentManager] and its consent acceptance values.
 */
interface ConsentAcceptanceAccessor {

    /**
     * @return [ConsentAcceptanceValues] - null if reading them from the consent manager fails
     */
    fun getAcceptanceValuesOrNull(): ConsentAcceptanceValues? =
        consentManager.runCatching { getAcceptanceValues() }.getOrNull()

    /**
     * getAcceptanceValuesOrNull catches every Throwable from this manager, errors as well as
     * exceptions.
     */
    val consentManager: ConsentManager
}
