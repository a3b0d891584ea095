/*
 * Navigation action to the download bottom sheet that carries an array of downloadable UI models
 * and packs them into a new Bundle each time arguments is read. Equality, hashing and the text
 * form all depend on that array.
 */
package app.di6

import android.os.Bundle
import de.galronia.app.R
import androidx.navigation.NavDirections
import de.galronia.app.dynamiccontent.model.DownloadableUiModel
import java.util.Arrays

class DownloadBottomSheetAction(
  val uiModels: Array<DownloadableUiModel>
) : NavDirections {
  override val actionId: Int =
      R.id.action_global_DownloadBottomSheetFragment
  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Stored as a parcelable array under the key "uiModels".
      result.putParcelableArray("uiModels", this.uiModels)
      return result
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is DownloadBottomSheetAction) return false
    if (this.uiModels != other.uiModels) return false
    return true
  }

  /**
   * The hash is computed from the array's elements in order.
   */
  public override fun hashCode(): Int = Arrays.hashCode(uiModels)

  public override fun toString(): String = ("ActionGlobalDownloadBottomSheetFragment(" +
      "uiModels=" + Arrays.toString(uiModels) + ")")
}
