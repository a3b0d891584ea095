/*
 * Holds the single required creatorIdentifier argument of the creator profile screen and rebuilds
 * it from a Bundle. fromBundle has no default and throws IllegalArgumentException when the key is
 * missing or maps to null. equals, hashCode and toString follow creatorIdentifier alone.
 */
package app.zenvivel.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import java.io.Serializable

class CreatorProfileFragmentArgs(
  public val creatorIdentifier: CreatorIdentifier
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CreatorProfileFragmentArgs) return false
    if (creatorIdentifier != other.creatorIdentifier) return false
    return true
  }

  override fun hashCode(): Int {
    var result = creatorIdentifier.hashCode()
    return result
  }

  override fun toString(): String {
    return "CreatorProfileFragmentArgs(" +
        "creatorIdentifier=$creatorIdentifier" +
        ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CreatorProfileFragmentArgs {
      // Set before the read so the CreatorIdentifier class can be loaded when the Bundle is
      // unmarshalled.
      bundle.setClassLoader(CreatorProfileFragmentArgs::class.java.classLoader)
      val __creatorIdentifier : CreatorIdentifier?
      if (bundle.containsKey("creatorIdentifier")) {
        // If CreatorIdentifier implemented neither interface, a present key would throw
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(CreatorIdentifier::class.java) ||
            Serializable::class.java.isAssignableFrom(CreatorIdentifier::class.java)) {
          // A stored value of another type makes this cast throw ClassCastException.
          __creatorIdentifier = bundle.get("creatorIdentifier") as CreatorIdentifier?
        } else {
          throw UnsupportedOperationException(CreatorIdentifier::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__creatorIdentifier == null) {
          throw IllegalArgumentException("Argument \"creatorIdentifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"creatorIdentifier\" is missing and does not have an android:defaultValue")
      }
      return CreatorProfileFragmentArgs(__creatorIdentifier)
    }
  }
}
