package de.galronia.app.account

import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.data.preferences.SettingsStore
import de.galronia.app.R
import de.galronia.app.Screen
import de.galronia.app.account.model.AccountUiEvent
import de.galronia.app.domain.login.model.Credentials
import de.galronia.app.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import session.SessionRepository
import java.util.concurrent.TimeUnit

/**
 * The class setup of the tests that start the app (HseApplication) against the backend stand-in:
 * the stand-in started once for the class, uncaught exceptions reported, Koin stopped after each test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = de.galronia.app.HseApplication::class)
abstract class StandInAppTest {
    companion object {
        @JvmStatic @BeforeClass fun backend() { BackendStandIn.start() }
    }

    init {
        // Crashlytics' handler (installed as the application starts Firebase) ends the JVM on any uncaught exception
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
    }

    @After fun stopAppKoin() = stopKoin()
}

/** MainActivity under HseApplication (animations off, a country chosen), opened by a link to [url] where one is given. */
internal fun startApp(url: String? = null): ActivityController<MainActivity> {
    Screen.animationsOff()
    GlobalContext.get().get<countryusecase.SetSelectedCountryCodeUseCase>().repository.setSelectedCountryCode("DE")
    return Robolectric.buildActivity(MainActivity::class.java, url?.let { Intent(Intent.ACTION_VIEW, Uri.parse(it)) }).setup()
}

/** MainActivity under HseApplication (animations off, a country chosen) with [user] logged in at the stand-in. */
internal fun startLoggedIn(user: String, password: String): ActivityController<MainActivity> {
    val controller = startApp()
    // The start's cross-tracking check logs out when it found no session; done first, it cannot log this login out
    Screen.await { GlobalContext.get().get<SettingsStore>().isActive }
    runBlocking { GlobalContext.get().get<SessionRepository>().login(Credentials(user, password)) }
    return controller
}

/** Opens the Account tab and sends [event] as its entry does; the texts once one holds [shows]. */
internal fun MainActivity.openAccountEntry(event: AccountUiEvent, shows: String): List<String> {
    sendAccountEvent(event)
    return waitForText { texts -> texts.any { shows in it } }
}

/** Opens the Account tab and hands [event] to its event handler, as its entry does. */
internal fun MainActivity.sendAccountEvent(event: AccountUiEvent) {
    navigationBinding.navigationView.selectedItemId = R.id.bottom_bar_account
    ShadowLooper.idleMainLooper()
    AccountEventHandler(navHost!!.childFragmentManager.primaryNavigationFragment as AccountFragment).invoke(event)
}

/** The window's texts once [done] holds for them, else after 60 s (the CI machine is slow). */
internal fun MainActivity.waitForText(done: (List<String>) -> Boolean): List<String> {
    var texts = emptyList<String>()
    val until = System.currentTimeMillis() + 60_000
    while (System.currentTimeMillis() < until) {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        texts = Screen.visibleText(window.decorView)
        if (done(texts)) return texts
        Thread.sleep(20)
    }
    return texts
}

/** The Compose semantics nodes of the activity's window (or of [root], a dialog's), in tree order. */
internal fun MainActivity.composeNodes(root: View = window.decorView): List<SemanticsNode> {
    Screen.visibleText(root) // lays them out
    val out = mutableListOf<SemanticsNode>()
    fun walk(v: View) {
        if (v.visibility != View.VISIBLE) return
        if (v is AndroidComposeView) {
            fun node(n: SemanticsNode) { out += n; n.children.forEach(::node) }
            node(v.semanticsOwner.unmergedRootSemanticsNode)
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}

/** Clicks the Compose element showing [text] (the node itself or the clickable that holds it; else a tap on the text). */
internal fun MainActivity.clickText(text: String, root: View = window.decorView) {
    val shown = composeNodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    var node: SemanticsNode? = shown
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    if (node != null) node.config[SemanticsActions.OnClick].action!!.invoke()
    else listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
        val now = SystemClock.uptimeMillis()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, action, shown.boundsInWindow.center.x, shown.boundsInWindow.center.y, 0))
    }
    ShadowLooper.idleMainLooper()
}

/** Logs out and ends the activity, letting Compose's queued work run out. */
internal fun ActivityController<MainActivity>.finishLoggedIn() {
    runBlocking { GlobalContext.get().get<SessionRepository>().logout() }
    pause().stop().destroy()
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
}
