/*
 * Builds a RemoteAction from the given icon and PendingIntent, titled action_pause, with an empty
 * content description.
 */
package player;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public final class PauseActionFactory {

    public static RemoteAction createPauseAction(Icon icon, PendingIntent actionIntent) {
        return new RemoteAction(
                icon,
                "action_pause",
                "",
                actionIntent
        );
    }

}
