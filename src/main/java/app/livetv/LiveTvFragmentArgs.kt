/*
 * Rebuilds the live TV screen's navigation arguments from a Bundle. Each of the two keys is read
 * only if it is present; otherwise its default is used. A key that is present but holds null
 * throws IllegalArgumentException. A declared type that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException.
 */
package app.livetv

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.LiveTvNavigationOrigin
import java.io.Serializable

public data class LiveTvFragmentArgs(
    public val tvChannel: TvChannel = TvChannel.HSE24,
    public val origin: LiveTvNavigationOrigin = LiveTvNavigationOrigin.HOME,
) : NavArgs {
    public companion object {
        @JvmStatic
        public fun fromBundle(bundle: Bundle): LiveTvFragmentArgs {
            val __tvChannel: TvChannel
            // The class loader is set before any read, so values of these argument types can be
            // unmarshalled from the bundle.
            bundle.setClassLoader(LiveTvFragmentArgs::class.java.classLoader)
            if (bundle.containsKey("tvChannel")) {
                // This tests the declared class at runtime, not the stored value; an enum passes
                // because every enum is Serializable.
                if (!Parcelable::class.java.isAssignableFrom(TvChannel::class.java) &&
                    !Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
                    throw UnsupportedOperationException(TvChannel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A stored value of another type fails this cast with ClassCastException, not with
                // the null-argument error.
                __tvChannel = bundle.get("tvChannel") as TvChannel?  ?:
                    throw IllegalArgumentException("Argument \"tvChannel\" is marked as non-null but was passed a null value.")
            } else {
                __tvChannel = TvChannel.HSE24
            }
            val __origin: LiveTvNavigationOrigin
            if (bundle.containsKey("origin")) {
                if (!Parcelable::class.java.isAssignableFrom(LiveTvNavigationOrigin::class.java) &&
                    !Serializable::class.java.isAssignableFrom(LiveTvNavigationOrigin::class.java)) {
                    throw UnsupportedOperationException(LiveTvNavigationOrigin::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                __origin = bundle.get("origin") as LiveTvNavigationOrigin?  ?:
                    throw IllegalArgumentException("Argument \"origin\" is marked as non-null but was passed a null value.")
            } else {
                __origin = LiveTvNavigationOrigin.HOME
            }
            return LiveTvFragmentArgs(__tvChannel, __origin)
        }
    }
}
