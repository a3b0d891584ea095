/*
 * Navigation direction from the account screen to the TV schedule screen for a given TvChannel,
 * with the origin fixed to TvProgramNavigationOrigin.ACCOUNT. The arguments getter stores the
 * channel under "tvChannel" and the origin under "origin". For each, it chooses putParcelable or
 * putSerializable by checking at runtime which interface the type implements.
 */
package app.account.nav

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import de.galronia.app.R
import de.galronia.app.domain.tvshow.model.TvChannel
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin
import java.io.Serializable

class ActionAccountToTvSchedule(
    val tvChannel: TvChannel
) : NavDirections {
    override val arguments: Bundle get() {
        val result = Bundle()
        // If TvChannel implements neither interface, the "tvChannel" key is left out of the Bundle
        // without error. Only the origin type is required to be storable; it throws otherwise.
        if (Parcelable::class.java.isAssignableFrom(TvChannel::class.java)) {
            result.putParcelable(
                "tvChannel",
                this.tvChannel as Parcelable?
            )
        } else if (Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
            result.putSerializable(
                "tvChannel",
                this.tvChannel as Serializable?
            )
        }

        if (Parcelable::class.java.isAssignableFrom(TvProgramNavigationOrigin::class.java)) {
            result.putParcelable(
                "origin",
                TvProgramNavigationOrigin.ACCOUNT as Parcelable
            )
        } else {
            if (!Serializable::class.java.isAssignableFrom(TvProgramNavigationOrigin::class.java)) {
                throw UnsupportedOperationException(
                    TvProgramNavigationOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }

            result.putSerializable(
                "origin",
                TvProgramNavigationOrigin.ACCOUNT as Serializable
            )
        }

        return result
    }

    override val actionId: Int get() {
        return R.id.action_accountFragment_to_tvScheduleFragment
    }

    /**
     * Only tvChannel is compared, because the origin is the same constant in every instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other !is ActionAccountToTvSchedule) {
                return false
            }

            return this.tvChannel == other.tvChannel
        }
        return true
    }

    override fun hashCode(): Int {
        // The result is the origin hash times 31 plus the channel hash. The origin term is
        // identical for every instance, so only the channel changes the result.
        var result = TvProgramNavigationOrigin.ACCOUNT.hashCode() * 31
        return result + this.tvChannel.hashCode()
    }

    override fun toString(): String {
        return "ActionAccountFragmentToTvScheduleFragment(origin=" + TvProgramNavigationOrigin.ACCOUNT + ", tvChannel=" + this.tvChannel + ")"
    }
}
