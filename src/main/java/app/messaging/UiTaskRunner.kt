/*
 * Performs one of six small UI actions, casting target to the type that the chosen branch needs.
 */
package app.messaging

import M8.y_2
import androidx.media3.ui.PlayerView
import androidx.media3.ui.b_2
import app.result.k_2
import com.urbanairship.permission.PermissionStatus
import com.urbanairship.permission.PermissionsActivity
import com.usercentrics.sdk.ui.components.cards.UCCard

class UiTaskRunner(
    val kind: Int,
    val target: Any?
): Runnable {
    // kind selects which task runs on the target
    override fun run() {
        when (kind) {
            0 -> {
                val yVar: y_2 = target as y_2
                // paused is true when e is false, or when both e and i are true. As a result, e
                // ends true only if it was true and i was false.
                val paused = yVar.e && yVar.i || !yVar.e
                if (paused) {
                    yVar.e = false
                } else {
                    yVar.e = true
                }
            }
            1 -> {
                (target as b_2).s()
            }
            2 -> {
                (target as PlayerView).invalidate()
            }
            3 -> {
                // Reports GRANTED with false to the consumer held in target.
                PermissionsActivity.X
                (target as Wb.i_2<Wb.c_2>).accept(Wb.c_2(PermissionStatus.GRANTED, false))
            }
            4 -> {
                k_2.c(target as k_2)
            }
            else -> {
                // Any kind outside 0 to 4 treats target as a UCCard. The card's on-screen y
                // position and its height go to its expanded listener.
                val card = target as UCCard
                val location = intArrayOf(0, 0)
                card.getLocationOnScreen(location)
                card.onExpandedListener.q(location[1], card.height)
            }
        }
    }

}
