/*
 * Same shape as the pause factory, but the RemoteAction title is action_play; the content
 * description is empty.
 */
package player;

import android.app.PendingIntent;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;

public final class PlayActionFactory {

    public static RemoteAction createPlayAction(Icon icon, PendingIntent actionIntent) {
        return new RemoteAction(
                icon,
                "action_play",
                "",
                actionIntent
        );
    }

}
