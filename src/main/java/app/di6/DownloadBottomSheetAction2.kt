/*
 * Wraps an array of DownloadableUiModel as navigation arguments under the key "uiModels", with a
 * fresh Bundle built on each read.
 */
package app.di6

import android.os.Bundle
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import java.util.Arrays

class DownloadBottomSheetAction2(
    val uiModels: Array<DownloadableUiModel>,
) : NavDirections {

    override val arguments: Bundle
        get() {
        val result = Bundle()
        result.putParcelableArray("uiModels", this.uiModels)
        return result
    }

    override val actionId: Int = R.id.action_global_downloadBottomSheetFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadBottomSheetAction2) return false
        // Arrays are compared by reference here
        if (uiModels != other.uiModels) return false
        return true
    }

    /**
     * Hashes by element content, so two distinct arrays with equal elements share a hash yet
     * compare unequal; the same array instance always gives an equal hash and equals true.
     */
    override fun hashCode(): Int = Arrays.hashCode(uiModels)

    override fun toString(): String = "ActionGlobalDownloadBottomSheetFragment(uiModels=" + uiModels.contentToString() + ")"
}
