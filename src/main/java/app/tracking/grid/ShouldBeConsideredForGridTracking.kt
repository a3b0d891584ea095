/*
 * A serializable marker whose JSON text can be used as a grid item key. TrackingEntryMatcher
 * decodes keys back into it to find the items that belong to an entryId.
 */
package app.tracking.grid

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@OptIn(ExperimentalUuidApi::class)
@Serializable
@SerialName("de.galronia.app.util.compose.tracking.grid.dynamic.ShouldBeConsideredForGridTracking")
class ShouldBeConsideredForGridTracking(
    val uuid: String = Uuid.random().toString(),
    val entryId: String,
) {
    /**
     * Both fields are compared. The default uuid is random for each instance, so two markers with
     * the same entryId are still unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShouldBeConsideredForGridTracking) return false

        if (uuid != other.uuid) return false
        if (entryId != other.entryId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uuid.hashCode()
        result = 31 * result + entryId.hashCode()
        return result
    }

    override fun toString(): String = "ShouldBeConsideredForGridTracking(uuid=$uuid, entryId=$entryId)"
}
