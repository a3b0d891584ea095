/*
 * Holds the five arguments of the TV show screen and rebuilds them from a Bundle in fromBundle.
 * fromBundle reads the keys in order and throws at the first problem. tvChannel, title, tvShowId
 * and tvShowStartDateMillis are required. mediaSource falls back to PlayerMediaSource.HLS when its
 * key is absent. equals, hashCode and toString cover all five fields.
 */
package app.tvshow.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tvshow.model.TvChannel
import java.io.Serializable

class TvShowFragmentArgs(
  public val tvChannel: TvChannel,
  public val title: String,
  public val tvShowId: Long,
  public val tvShowStartDateMillis: Long,
  public val mediaSource: PlayerMediaSource
) : NavArgs {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TvShowFragmentArgs) return false
    if (tvChannel != other.tvChannel) return false
    if (title != other.title) return false
    if (tvShowId != other.tvShowId) return false
    if (tvShowStartDateMillis != other.tvShowStartDateMillis) return false
    if (mediaSource != other.mediaSource) return false
    return true
  }

  /**
   * Folds the fields with a 31 multiplier in declaration order, matching the fields compared in
   * equals.
   */
  override fun hashCode(): Int {
    var result = tvChannel.hashCode()
    result = 31 * result + title.hashCode()
    result = 31 * result + tvShowId.hashCode()
    result = 31 * result + tvShowStartDateMillis.hashCode()
    result = 31 * result + mediaSource.hashCode()
    return result
  }

  override fun toString(): String {
    return "TvShowFragmentArgs(" +
        "tvChannel=$tvChannel, " +
        "title=$title, " +
        "tvShowId=$tvShowId, " +
        "tvShowStartDateMillis=$tvShowStartDateMillis, " +
        "mediaSource=$mediaSource" +
        ")"
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TvShowFragmentArgs {
      // Set before any read so that Parcelable or Serializable values of app classes can be
      // unmarshalled from the Bundle.
      bundle.setClassLoader(TvShowFragmentArgs::class.java.classLoader)
      val __tvChannel : TvChannel?
      if (bundle.containsKey("tvChannel")) {
        // Checks the declared class: if TvChannel implemented neither interface, the read would
        // fail with UnsupportedOperationException even with the key present.
        if (Parcelable::class.java.isAssignableFrom(TvChannel::class.java) ||
            Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
          // A stored value of another type makes this cast throw ClassCastException.
          __tvChannel = bundle.get("tvChannel") as TvChannel?
        } else {
          throw UnsupportedOperationException(TvChannel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but holds null is rejected separately from a missing key.
        if (__tvChannel == null) {
          throw IllegalArgumentException("Argument \"tvChannel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"tvChannel\" is missing and does not have an android:defaultValue")
      }
      val __title : String?
      if (bundle.containsKey("title")) {
        __title = bundle.getString("title")
        if (__title == null) {
          throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
      }
      val __tvShowId : Long
      if (bundle.containsKey("tvShowId")) {
        // getLong yields 0 when the stored value is not a Long; only an absent key throws here.
        __tvShowId = bundle.getLong("tvShowId")
      } else {
        throw IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue")
      }
      val __tvShowStartDateMillis : Long
      if (bundle.containsKey("tvShowStartDateMillis")) {
        __tvShowStartDateMillis = bundle.getLong("tvShowStartDateMillis")
      } else {
        throw IllegalArgumentException("Required argument \"tvShowStartDateMillis\" is missing and does not have an android:defaultValue")
      }
      val __mediaSource : PlayerMediaSource?
      if (bundle.containsKey("mediaSource")) {
        if (Parcelable::class.java.isAssignableFrom(PlayerMediaSource::class.java) ||
            Serializable::class.java.isAssignableFrom(PlayerMediaSource::class.java)) {
          __mediaSource = bundle.get("mediaSource") as PlayerMediaSource?
        } else {
          throw UnsupportedOperationException(PlayerMediaSource::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__mediaSource == null) {
          throw IllegalArgumentException("Argument \"mediaSource\" is marked as non-null but was passed a null value.")
        }
      } else {
        // Only an absent key gets the default. A present key holding null still throws above.
        __mediaSource = PlayerMediaSource.HLS
      }
      // Order must follow the constructor. The two Long values could be swapped without any type
      // error.
      return TvShowFragmentArgs(__tvChannel, __title, __tvShowId, __tvShowStartDateMillis,
          __mediaSource)
    }
  }
}
