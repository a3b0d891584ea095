package de.galronia.app.zenvivel

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import app.di6.CreatorProfileAction
import app.domain.tvshowlist.UserRepository
import app.session.flow.SessionFlowHolder
import app.session.holder.SessionRepositoryHolderContract
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.domain.testing.RecordingFake
import de.galronia.app.zenvivel.creatorprofile.CreatorProfileFragment
import de.galronia.app.zenvivel.creatorprofile.model.CreatorIdentifier
import de.galronia.app.zenvivel.player.activity.RecordedShowPlayerActivity
import de.galronia.app.zenvivel.player.model.StreamShowNavigationParameter
import de.galronia.app.zenvivel.navigation.zenvivelDestinations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import session.SessionRepository
import tracking.TrackingRepository
import stubs.backend.BackendStandIn

/**
 * The creator profile screen, reached by CreatorProfileAction in the graph the main screen
 * builds, shows the creator the stand-in serves (the app's Koin modules build its view models).
 */
@RunWith(RobolectricTestRunner::class)
class CreatorProfileScreenTest {
    private val standIn = BackendStandIn.startNew()
    /**
     * Its instance is bound as the TrackingRepository in the init block's module, so the screen's
     * tracking calls are recorded instead of sent.
     */
    private val tracking = RecordingFake(TrackingRepository::class.java)

    /**
     * Property initializers and init blocks run in textual order, so Koin is started here before
     * the activity controller below is built and before any fragment resolves a view model.
     */
    init {
        de.galronia.app.data.startAppKoin()
        // Not bound in the app's modules yet: tracking (branch data), the user and the session flow.
        loadKoinModules(module {
            // A single binding, so every tracking call in the test lands on the same recorder.
            single { tracking.instance }
            single { RecordingFake(UserRepository::class.java).instance }
            // A factory, so each resolution builds a new SessionFlowHolder, whose contract reads
            // the SessionRepository from Koin when the holder is created.
            factory { SessionFlowHolder(object : SessionRepositoryHolderContract { override val sessionRepository: SessionRepository = get() }) }
        })
    }

    /**
     * Only the controller exists here; the activity is created in openProfile's setup(), after
     * Koin is ready.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)

    @After
    fun tearDown() {
        // Ends the screen's view models and composition before Koin and the stand-in stop.
        activity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        stopKoin()
        standIn.stop()
    }

    /**
     * The steps must run in this order: create the activity, attach the host, set the graph,
     * navigate, then drain the looper so the fragment exists.
     */
    private fun openProfile(creator: CreatorIdentifier): CreatorProfileFragment {
        // setup() drives create, start and resume, and get() returns the resumed activity.
        val activity = activity.setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val host = NavHostFragment()
        // commitNow attaches the host synchronously, so its navController exists when the graph is
        // assigned on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        // The graph is built in code: a plain Fragment as the home_tab_root start destination plus
        // zenvivelDestinations, which must contain whatever CreatorProfileAction navigates to.
        host.navController.graph = host.navController.createGraph(R.id.main_nav_graph, R.id.home_tab_root) {
            fragment<Fragment>(R.id.home_tab_root)
            zenvivelDestinations(this)
        }
        host.navController.navigate(CreatorProfileAction(creator))
        // Running the pending main-looper work commits the navigation transaction, so the profile
        // becomes the primary navigation fragment.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast throws if any fragment other than the profile is on top.
        return host.childFragmentManager.primaryNavigationFragment as CreatorProfileFragment
    }

    /**
     * Polls for up to 60 seconds of wall time and returns the last snapshot whether or not it
     * contains the text, so the caller's assertion reports what was shown. For example, text
     * appearing after three rounds costs about 30 ms of sleep and 60 ms of looper clock.
     */
    private fun CreatorProfileFragment.awaitText(text: String): List<String> {
        val until = System.currentTimeMillis() + 60_000
        var shown = Screen.visibleText(requireView())
        while (text !in shown && System.currentTimeMillis() < until) {
            // advances the clock, so the frames that lay out what the composition changed run
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            // The real sleep gives work on other threads time to progress between rounds.
            Thread.sleep(10)
            shown = Screen.visibleText(requireView())
        }
        return shown
    }

    @Test
    fun theCreatorsProfileIsShown() {
        // Opens by Handle; the job tests below open the same value by Id.
        val profile = openProfile(CreatorIdentifier.Handle("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51"))
        val shown = profile.awaitText("Kochen mit Lena")
        assertTrue(shown.toString(), "Kochen mit Lena" in shown)
        // under the header: the creator's live and recorded shows
        // the follow button, for the loaded creator (logged out: not followed)
        val follow = profile.getString(R.string.follow_button_follow_label)
        // Waits separately for the follow label, because the header's button may appear after the
        // creator's name.
        val header = profile.awaitText(follow)
        assertTrue(header.toString(), follow in header)
        // Waits for the live title, then requires the recorded title in the same snapshot.
        val shows = profile.awaitText("Pfannen-Special live")
        assertTrue(shows.toString(), "Pfannen-Special live" in shows && "Decken für kalte Tage" in shows)
    }

    @Test
    fun aShowsTapOpensItsPlayer() {
        val profile = openProfile(CreatorIdentifier.Handle("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51"))
        // The click would miss if the row were not composed yet, so its title is awaited first.
        profile.awaitText("Decken für kalte Tage")
        de.galronia.app.dynamiccontent.clickText(profile.requireView(), "Decken für kalte Tage")
        // awaitValue polls until the shadow activity reports a started intent.
        val started = Screen.awaitValue { shadowOf(profile.requireActivity()).nextStartedActivity }
        assertEquals(RecordedShowPlayerActivity::class.java.name, started.component?.className)
        @Suppress("DEPRECATION")
        assertEquals("sh-3", started.getParcelableExtra<StreamShowNavigationParameter>("show_information_extra")?.id)
    }

    /** The header's share icon (the first text-less button; the top bar's back arrow comes last, drawn over the content) offers the creator's link in the share sheet. */
    @Test
    fun theShareButtonOffersTheCreatorsLink() {
        val profile = openProfile(CreatorIdentifier.Handle("5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51"))
        profile.awaitText("Kochen mit Lena")
        // Collects clickable semantics nodes that have no text in themselves or any descendant,
        // which keeps icon-only buttons.
        val buttons = mutableListOf<SemanticsNode>()
        fun hasText(n: SemanticsNode): Boolean = n.config.getOrNull(SemanticsProperties.Text) != null || n.children.any(::hasText)
        fun collect(n: SemanticsNode) { if (n.config.getOrNull(SemanticsActions.OnClick) != null && !hasText(n)) buttons += n; n.children.forEach(::collect) }
        // Depth-first over the view tree; in every AndroidComposeView the unmerged semantics tree
        // is searched, so a button's text children are seen as separate nodes.
        fun walk(v: View) { if (v is AndroidComposeView) collect(v.semanticsOwner.unmergedRootSemanticsNode) else if (v is ViewGroup) (0 until v.childCount).forEach { walk(v.getChildAt(it)) } }
        walk(profile.requireView())
        // buttons[0] depends on this traversal order putting the header's share icon first; the
        // click action is invoked directly, without a touch event.
        buttons[0].config[SemanticsActions.OnClick].action!!.invoke()
        val started = Screen.awaitValue { shadowOf(profile.requireActivity()).nextStartedActivity }
        // The share goes through a chooser, whose EXTRA_INTENT holds the actual share intent with
        // the link in EXTRA_TEXT.
        assertEquals(Intent.ACTION_CHOOSER, started.action)
        @Suppress("DEPRECATION")
        val shared = started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The trailing "?" requires a query part after the creator id in the shared link.
        assertTrue(shared, "wsv/creators/5f0c1a2e-7b3d-4c1a-9e2f-0a1b2c3d4e51?" in shared)
    }
}
