/*
 * Navigation action from the TV schedule to the live TV screen that carries a channel and an
 * origin. arguments packs both values into a new Bundle under the keys "tvChannel" and "origin",
 * and actionId names the destination action. equals and hashCode compare both values, so two
 * actions with the same channel and origin count as equal.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.LiveTvNavigationOrigin
import java.io.Serializable

class ActionTvScheduleToLiveTv(val tvChannel: TvChannel, val origin: LiveTvNavigationOrigin) :
        NavDirections {

    override val arguments: Bundle get() {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as Parcelable; a
        // type that implements neither is not written to the Bundle.
        if (Parcelable::class.java.isAssignableFrom(TvChannel::class.java)) {
            result.putParcelable("tvChannel", this.tvChannel as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
            result.putSerializable("tvChannel", this.tvChannel as Serializable)
        }
        if (Parcelable::class.java.isAssignableFrom(LiveTvNavigationOrigin::class.java)) {
            result.putParcelable("origin", this.origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LiveTvNavigationOrigin::class.java)) {
            result.putSerializable("origin", this.origin as Serializable)
        }
        return result
    }

    override val actionId: Int get() {
        return R.id.action_tvScheduleFragment_to_liveTvFragment
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false

        other as ActionTvScheduleToLiveTv

        if (tvChannel != other.tvChannel) return false
        return origin == other.origin
    }

    override fun hashCode(): Int {
        var result = tvChannel.hashCode()
        // Combines the two hashes with the usual 31 multiplier over the same fields equals
        // compares, so equal actions hash alike.
        result = 31 * result + origin.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionTvScheduleFragmentToLiveTvFragment(tvChannel=$tvChannel, origin=$origin)"
    }

}
