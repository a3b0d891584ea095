/*
 * Builds a PersistentItem keyed by identity, with visitorId as its STRING value, Expiry.NEVER and
 * no timestamp. It hands that item to storage.w on the store created with the name visitors.
 */
package app.persistence

import com.tealium.core.persistence.Serialization
import com.tealium.core.persistence.g0_2
import com.tealium.core.persistence.h_2

internal class VisitorStorage(dbHelper: h_2) {
    val storage = g0_2(dbHelper, "visitors", false, null, null)

    fun save(identity: String, visitorId: String) {
        storage.w(
            PersistentItem(
                identity,
                visitorId,
                Expiry.NEVER,
                null,
                Serialization.STRING,
            ),
        )
    }
}
