/*
 * Passes the index of the selected stream to the teaser stream fragment through its global action,
 * as an Int under the key selectedStreamIndex in a new Bundle per read.
 */
package app.di6

import androidx.navigation.NavDirections
import android.os.Bundle
import de.galronia.app.R

class TeaserStreamDirections(
    val selectedStreamIndex: Int
) : NavDirections {

    override val actionId: Int = R.id.action_global_teaserStreamFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putInt("selectedStreamIndex", this.selectedStreamIndex)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TeaserStreamDirections

        if (selectedStreamIndex != other.selectedStreamIndex) return false

        return true
    }

    override fun hashCode(): Int {
        // The Int itself serves as the hash, so index 3 hashes to 3 and equal indexes always hash
        // alike.
        var result = selectedStreamIndex
        return result
    }

    override fun toString(): String {
        return "ActionGlobalTeaserStreamFragment(selectedStreamIndex=$selectedStreamIndex)"
    }
}
