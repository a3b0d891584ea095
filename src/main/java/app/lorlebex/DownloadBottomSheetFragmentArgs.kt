/*
 * Navigation arguments for the download bottom sheet. fromBundle reads the required uiModels
 * parcelable array from a Bundle and rebuilds it as DownloadableUiModel entries. It throws
 * IllegalArgumentException when the key is absent or its value is null.
 */
package app.lorlebex

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.dynamiccontent.model.DownloadableUiModel

public data class DownloadBottomSheetFragmentArgs(
  public val uiModels: Array<DownloadableUiModel>,
) : NavArgs {

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): DownloadBottomSheetFragmentArgs {
      // Set before any read so the stored parcelables are unmarshalled with this class's class
      // loader.
      bundle.setClassLoader(DownloadBottomSheetFragmentArgs::class.java.classLoader)
      val _arg_uiModels : Array<DownloadableUiModel>?
      var hasuiModels : Boolean = bundle.containsKey("uiModels")
      if (hasuiModels) {
        val _arg_uiModelsArray: Array<Parcelable>? = bundle.getParcelableArray("uiModels")
        // Each element is cast, so a parcelable of any other type fails with ClassCastException
        // instead of being skipped.
        val list_uiModels = _arg_uiModelsArray?.map { it ->
          it as DownloadableUiModel
        }
        _arg_uiModels = list_uiModels?.toTypedArray()
        // Reached when the key exists but getParcelableArray gives null.
        if (_arg_uiModels == null) {
          throw IllegalArgumentException("Argument \"uiModels\" is marked as non-null but was passed a null value.")
        }
      }
      else {
        throw IllegalArgumentException("Required argument \"uiModels\" is missing and does not have an android:defaultValue")
      }
      return DownloadBottomSheetFragmentArgs(uiModels = _arg_uiModels)
    }
  }
}
