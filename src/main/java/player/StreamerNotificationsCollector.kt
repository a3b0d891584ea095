/*
 * Turns each creator-notification status that the player collects in onCreate into a snackbar on
 * that player activity. Enabled shows a confirmation naming the creator. Disabled shows a message
 * naming the creator with an action that opens the app's notification settings, through the
 * standard Settings intent with the package name as its extra.
 */
package player

import android.content.Intent
import android.provider.Settings
import de.galronia.app.R
import de.galronia.app.zenvivel.common.follow.model.StreamerNotificationsStatus
import de.galronia.app.zenvivel.player.viewmodel.StreamingShowPlayerViewModel
import kotlinx.coroutines.flow.FlowCollector
import app.ui.widgets.showSnackbarFromActivity

internal class StreamerNotificationsCollector(private val activity: BaseShowPlayerActivity<*>) :
    FlowCollector<StreamerNotificationsStatus> {
    override suspend fun emit(value: StreamerNotificationsStatus) {
        val streamerNotificationsStatus = value
        // The when covers Enabled and Disabled; no other status leads to a snackbar.
        when (streamerNotificationsStatus) {
            is StreamerNotificationsStatus.Enabled -> {
                activity.showSnackbarFromActivity(
                    message = activity.getString(R.string.stream_creator_profile_show_notifications_enabled_callback,
                        streamerNotificationsStatus.streamerName),
                )
            }

            is StreamerNotificationsStatus.Disabled -> {
                activity.showSnackbarFromActivity(
                    message =
                    activity.getString(R.string.stream_creator_profile_show_notifications_disabled_callback,
                        streamerNotificationsStatus.streamerName),
                    actionTextResId = R.string.stream_creator_profile_show_notifications_turn_on,
                    action = {
                        // opens the app's notification settings
                        activity.startActivity(
                            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName))
                    },
                )
            }
        }
    }
}
