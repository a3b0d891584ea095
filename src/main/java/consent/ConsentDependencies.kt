/*
 * Groups the logger, consent storage and CCPA store into one holder.
 */
package consent

import app.logging3.Logger as Logger2
import ccpa.CcpaStore
import storage.ConsentStorage

internal class ConsentDependencies(
    val logger: Logger2,
    val deviceStorage: ConsentStorage,
    val ccpa: CcpaStore
)
