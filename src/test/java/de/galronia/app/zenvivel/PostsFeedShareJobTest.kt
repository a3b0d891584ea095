/*
 * Opens the posts feed logged in, finds the share control by its content description and triggers
 * its click action. It then checks the chooser intent the app starts, including the link in the
 * wrapped send intent.
 */
package de.galronia.app.zenvivel

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di6.PostsAction
import de.galronia.app.Screen
import de.galronia.app.account.StandInAppTest
import de.galronia.app.account.composeNodes
import de.galronia.app.account.startLoggedIn
import de.galronia.app.account.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A post's share in the posts feed opens the share chooser with the post's link. */
class PostsFeedShareJobTest : StandInAppTest() {

    @Test
    fun aSharedPostOffersItsLinkInTheChooser() {
        val activity = startLoggedIn("anna@example.org", "secret1").get()
        activity.navHost!!.navController.navigate(PostsAction(0))
        activity.waitForText { "Gemütlicher Sonntag" in it }
        var node: SemanticsNode? = activity.composeNodes()
            .first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Beitrag teilen") == true }
        // The described node may have no click of its own; walking up the parents reaches the
        // clickable ancestor, and if no ancestor has a click the !! throws.
        while (node!!.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node.config[SemanticsActions.OnClick].action!!.invoke()

        var chooser: Intent? = null
        // Polls the application's shadow for up to 60 s for the next started activity.
        Screen.await(60_000) { chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        val link = send.getStringExtra(Intent.EXTRA_TEXT)!!
        // Any of the three posts passes, as long as the link's query carries
        // utm_source=post_share.
        assertTrue(link, Regex("wsv/feed/po-[123]\\?.*utm_source=post_share").containsMatchIn(link))
    }
}
