/*
 * Describes the navigation action from home to a channel's programme listing. It carries the
 * chosen channel and an origin that is always the live TV constant, stored under "tvChannel" and
 * "origin". For each value the Bundle write is picked at runtime, by whether its type is
 * Parcelable or Serializable. Equality depends only on the channel, since the origin check
 * compares the constant with itself. The hash folds in the origin first, then the channel.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin
import java.io.Serializable

class ActionHomeToTvProgram(
    val tvChannel: TvChannel
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        val _origin : TvProgramNavigationOrigin = TvProgramNavigationOrigin.LIVE_TV
        // With no else branch, a channel type that is neither Parcelable nor Serializable just
        // leaves the "tvChannel" key out. The origin below throws in that case instead.
        if (Parcelable::class.java.isAssignableFrom(TvChannel::class.java)) {
            result.putParcelable("tvChannel", this.tvChannel as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
            result.putSerializable("tvChannel", this.tvChannel as Serializable?)
        }
        // The origin's storage is decided separately from the channel's, so the two keys can use
        // different Bundle writes.
        if (Parcelable::class.java.isAssignableFrom(TvProgramNavigationOrigin::class.java)) {
            result.putParcelable("origin", _origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TvProgramNavigationOrigin::class.java)) {
            result.putSerializable("origin", _origin)
        } else {
            throw UnsupportedOperationException(TvProgramNavigationOrigin::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    override val actionId: Int get() = R.id.actionHomeFragmentToTvProgramFragment
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionHomeToTvProgram) return false
        val otherOrigin : TvProgramNavigationOrigin = TvProgramNavigationOrigin.LIVE_TV
        if (TvProgramNavigationOrigin.LIVE_TV != otherOrigin) return false
        if (this.tvChannel != other.tvChannel) return false
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        val _origin : TvProgramNavigationOrigin = TvProgramNavigationOrigin.LIVE_TV
        result = 31 * result + (_origin.hashCode())
        // The order matters for the value: the result is 31 times the origin hash plus the channel
        // hash.
        result = 31 * result + (tvChannel.hashCode())
        return result
    }
    override fun toString(): String = "ActionHomeFragmentToTvProgramFragment(" +
            "origin=" + (TvProgramNavigationOrigin.LIVE_TV) + ", " +
            "tvChannel=" + tvChannel + ")"
}
