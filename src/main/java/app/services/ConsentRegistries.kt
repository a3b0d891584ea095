/*
 * Holds a single process-wide instance of each of two consent buffers.
 */
package app.services

import app.events2.MediationResultBuffer
import app.events2.UpdatedConsentBuffer

object ConsentRegistries {
    val firstRegistry = UpdatedConsentBuffer()
    val secondRegistry = MediationResultBuffer()
}
