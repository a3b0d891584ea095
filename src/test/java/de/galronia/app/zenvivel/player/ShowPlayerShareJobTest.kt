package de.galronia.app.zenvivel.player

import android.content.ComponentName
import android.content.Intent
import android.content.IntentSender
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import de.galronia.app.Screen
import de.galronia.app.main.MainActivity
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The player's share button offers the show's link (the shop's base URL, wsv/shows/<id>) in the share sheet; the app picked there counts a share. */
class ShowPlayerShareJobTest : StreamPagePlayerTest() {
    @Test
    fun theShareButtonOffersTheShowsLink() {
        val (controller, show, started) = tapStreamPageShow(pick = firstRecordedShow)
        val player = Robolectric.buildActivity(RecordedShowPlayerActivity::class.java, started).setup()
        val root = player.get().window.decorView
        Screen.await(60_000) { Screen.visibleText(root).contains(show.profile.showTitle) }
        val buttons = mutableListOf<SemanticsNode>()
        fun hasText(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun collect(n: SemanticsNode) { if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n)) buttons += n; n.children.forEach(::collect) }
        fun walk(v: View) { if (v is AndroidComposeView) collect(v.semanticsOwner.unmergedRootSemanticsNode) else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(root)
        // The text-less clickables: the player surface, then the header's share and close buttons.
        buttons[1].config[SemanticsActions.OnClick].action!!.invoke()
        val chooser = Screen.awaitValue { shadowOf(player.get()).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.startsWith(stubs.backend.BackendStandIn.shared().baseUrl + "wsv/shows/${show.id}?"))
        // The app picked in the share sheet counts a share in the show's statistics (hbs/shares).
        // The chooser hands the pick back by filling it into the callback it was given (on SDK 35 as its result's sender).
        @Suppress("DEPRECATION")
        val callback = listOf(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, "android.intent.extra.CHOOSER_RESULT_INTENT_SENDER")
            .firstNotNullOf { chooser.getParcelableExtra<IntentSender>(it) }
        callback.sendIntent(player.get(), 0,
            Intent().putExtra(Intent.EXTRA_CHOSEN_COMPONENT, ComponentName(player.get(), MainActivity::class.java)), null, null)
        Screen.await(60_000) { stubs.backend.BackendStandIn.shared().shop.statsOf(show.id)[2] == 1 }
        assertEquals(1, stubs.backend.BackendStandIn.shared().shop.statsOf(show.id)[2])
        player.pause().stop().destroy()
        controller.pause().stop().destroy()
    }
}
