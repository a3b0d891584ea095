/*
 * Pairs consent storage with a logger and adds no behaviour.
 */
package consent

import app.logging3.Logger as Logger2
import storage.ConsentStorage

internal class ConsentLoggingStorage(
    val deviceStorage: ConsentStorage,
    val logger: Logger2
)
