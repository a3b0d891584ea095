/*
 * Lets a show player activity emit a navigation event: it builds an Intent whose action is the
 * given Action's action string, copies each name/Parcelable pair into its extras and hands the
 * intent to navigateTo.
 */
package de.galronia.app.zenvivel.player.receiver

import android.content.Intent
import android.os.Parcelable
import broadcast.navigateTo
import player.BaseShowPlayerActivity

interface NavigationEventSender {

    companion object {
        @JvmStatic
        fun BaseShowPlayerActivity<*>.send(
            action: StreamingPlayerNavigationEventsBroadcastReceiver.Action,
            vararg pairs: Pair<String, Parcelable>
        ) {
            val intent = Intent().apply {
                this.action = action.action

                pairs.forEach { (name, parcelable) ->
                    putExtra(name, parcelable)
                }
            }

            navigateTo(intent)
        }
    }
}
