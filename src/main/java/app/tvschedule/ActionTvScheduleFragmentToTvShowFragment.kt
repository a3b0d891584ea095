/*
 * Navigation directions from the TV schedule to a TV show screen. They carry the channel, title,
 * show id, start time in epoch millis and media source. Each time the navigation component reads
 * arguments, a new Bundle is built with those values under matching string keys.
 */
package app.tvschedule

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import de.galronia.app.R
import de.galronia.app.common.player.model.PlayerMediaSource
import de.galronia.app.domain.tvshow.model.TvChannel
import java.io.Serializable

data class ActionTvScheduleFragmentToTvShowFragment(
    val tvChannel: TvChannel,
    val title: String,
    val tvShowId: Long,
    val tvShowStartDateMillis: Long,
    val mediaSource: PlayerMediaSource
) : NavDirections {

    override val actionId: Int = R.id.action_tv_schedule_fragment_to_tv_show_fragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The checks test the declared classes, so the branch taken is the same on every read.
            // A channel type that is neither Parcelable nor Serializable throws here each time.
            if (Parcelable::class.java.isAssignableFrom(TvChannel::class.java)) {
                result.putParcelable("tvChannel", this.tvChannel as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(TvChannel::class.java)) {
                    throw UnsupportedOperationException(TvChannel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }

                result.putSerializable("tvChannel", this.tvChannel as Serializable)
            }
            result.putString("title", this.title)
            result.putLong("tvShowId", this.tvShowId)
            result.putLong("tvShowStartDateMillis", this.tvShowStartDateMillis)
            // Unlike the channel, a media source of neither kind is left out of the bundle without
            // an error.
            if (Parcelable::class.java.isAssignableFrom(PlayerMediaSource::class.java)) {
                result.putParcelable("mediaSource", this.mediaSource as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PlayerMediaSource::class.java)) {
                result.putSerializable("mediaSource", this.mediaSource as Serializable)
            }
            return result
        }
}
