/*
 * Rebuilds the TV schedule screen's arguments from a Bundle. fromBundle reads "tvChannel" and
 * "origin" separately, checks that each type can be stored in a Bundle and rejects an explicit
 * null. It then passes the two values to the constructor in origin-then-channel order.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin
import java.io.Serializable

data class TvScheduleFragmentArgs(
        val origin: TvProgramNavigationOrigin,
        val tvChannel: TvChannel
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TvScheduleFragmentArgs {
            // Setting the class loader lets the Bundle unmarshal the app's own Parcelable classes
            // when get is called.
            bundle.setClassLoader(TvScheduleFragmentArgs::class.java.classLoader)
            val __tvChannel: TvChannel
            if (bundle.containsKey("tvChannel")) {
                if (Parcelable::class.java.isAssignableFrom(TvChannel::class.java)
                        || Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
                    // A key that is present with a null value throws, while a missing key uses the
                    // default below; a value of another type fails the cast with
                    // ClassCastException.
                    __tvChannel = bundle.get("tvChannel") as TvChannel?
                                  ?: throw IllegalArgumentException("""Argument "tvChannel" is marked as non-null but was passed a null value.""")
                } else {
                    throw UnsupportedOperationException(TvChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // The channel is optional: a Bundle without the key gets a fixed default channel.
                __tvChannel = TvChannel.HSE24
            }
            val __origin: TvProgramNavigationOrigin
            if (bundle.containsKey("origin")) {
                if (Parcelable::class.java.isAssignableFrom(TvProgramNavigationOrigin::class.java)
                        || Serializable::class.java.isAssignableFrom(
                        TvProgramNavigationOrigin::class.java)) {
                    __origin = bundle.get("origin") as TvProgramNavigationOrigin?
                               ?: throw IllegalArgumentException("""Argument "origin" is marked as non-null but was passed a null value.""")
                } else {
                    throw UnsupportedOperationException(
                            TvProgramNavigationOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Origin has no default, so a Bundle without it cannot produce args.
                throw IllegalArgumentException("""Required argument "origin" is missing and does not have an android:defaultValue""")
            }
            return TvScheduleFragmentArgs(__origin, __tvChannel)
        }
    }
}
