/*
 * When the message is a banner whose g.a equals "send-live-message" ignoring case, navigates the
 * MainActivity to the live message screen.
 */
package app.messaging

import M8.o_2
import app.navigation.NavigationExtensions
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.BannerMessage
import com.google.firebase.inappmessaging.model.InAppMessage
import de.galronia.app.R
import de.galronia.app.main.MainActivity

class SendLiveMessageAction(
    val listener: o_2.a_2,
    val inAppMessage: InAppMessage,
    val action: Action): Runnable {
    override fun run() {
        val activity = listener.a.activity as MainActivity
        val message = inAppMessage
        // Each null check guards the next field read. Any other message type or value does
        // nothing.
        if (message is BannerMessage &&
            message.g != null &&
            message.g.a != null &&
            message.g.a.equals
            (
                "send-live-message",
                ignoreCase = true)) {
            // navigate with the live message action
            val navController = activity.navController
            // Without a nav controller, nothing happens.
            if (navController != null) {
                NavigationExtensions.navigate(navController, O3.a_2(R.id.liveMessageFragment))
            }
        }
    }
}
