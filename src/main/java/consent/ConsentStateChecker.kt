/*
 * Treats consent storage as empty exactly when it reports no latest consent timestamp.
 */
package consent

import app.logging3.Logger as Logger2
import storage.ConsentStorage

internal class ConsentStateChecker(
    private val deviceStorage: ConsentStorage,
    private val logger: Logger2
) {

    fun isDeviceStorageEmpty() = deviceStorage.getLatestConsentTimestamp() == null
}
