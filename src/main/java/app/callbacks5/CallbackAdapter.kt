/*
 * Implements navigation, messaging, remote-config, tab-title, inset, span-list and job-running
 * callbacks in one class. No method keeps state of its own; whatever a callback reads or changes
 * lives on target or in its arguments. A target of the wrong type shows up as a ClassCastException
 * only when that callback runs. runJob has the longest path: it parses the worker's job info,
 * checks rate limits, records hits and hands the job to an executor, reporting through the given
 * completer.
 */
package app.callbacks5

import C2.v_2
import androidx.navigation.NavController
import O3.G_2
import O3.J_2
import O3.M_2
import O3.O_2
import U1.I_2
import U1.Y_2
import U1.t_2
import Y2.k_2
import app.layout2.InsetsConsumingLayout
import android.os.Build
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.tabs.TabLayout
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.q_2
import com.google.firebase.perf.config.RemoteConfigManager
import com.urbanairship.UALog
import com.urbanairship.job.AirshipWorker
import com.urbanairship.job.JobResult
import com.urbanairship.job.RateLimiter
import com.urbanairship.json.JsonException
import de.galronia.app.R
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.home.model.HomeTabType
import java.lang.reflect.Type

// Shared callback implementation; each callback casts [target] to the object it acts on.
class CallbackAdapter(@JvmField val target: Any) : NavigationBarView.b_2, k_2.h_2.a_2,
    c7.d_2, c7.e_2, t_2, com.google.android.material.tabs.c_2.b_2, c7.f_2,
    A6.a_2.a_3, y9.e_2 {

    /**
     * Navigates to the destination with the menu item's id. The graph's entry for that id picks
     * the resources: view animations when it is an O3.b_2.a_2, animator resources otherwise.
     * Returns true only if the new current destination matches the item. Returns false, after
     * logging, when navigation throws IllegalArgumentException.
     */
    override fun a(item: MenuItem): Boolean {
        val navController: NavController = target as M_2
        val backStack = navController.b
        val destination: G_2 = backStack.h()!!
        val graph = destination.i!!
        val useViewAnimations = graph.y.b(item.itemId) is O3.b_2.a_2
        val enterAnim: Int
        val exitAnim: Int
        val popEnterAnim: Int
        val popExitAnim: Int
        if (useViewAnimations) {
            enterAnim = R.anim.nav_default_enter_anim
            exitAnim = R.anim.nav_default_exit_anim
            popEnterAnim = R.anim.nav_default_pop_enter_anim
            popExitAnim = R.anim.nav_default_pop_exit_anim
        } else {
            enterAnim = R.animator.nav_default_enter_anim
            exitAnim = R.animator.nav_default_exit_anim
            popEnterAnim = R.animator.nav_default_pop_enter_anim
            popExitAnim = R.animator.nav_default_pop_exit_anim
        }

        val popUpToId: Int
        val popUpToFlag: Boolean
        // An item with order 0 has no CATEGORY_SECONDARY bit, so it pops back to the id derived
        // from backStack.i() with popUpToFlag true. An item added with Menu.CATEGORY_SECONDARY
        // keeps the back stack: popUpToId is -1 and the flag false.
        if ((item.order and Menu.CATEGORY_SECONDARY) == 0) {
            popUpToId = J_2.a_2.a(backStack.i()).e.e
            popUpToFlag = true
        } else {
            popUpToId = -1
            popUpToFlag = false
        }

        val options = O_2(
            true, true, popUpToId, false, popUpToFlag,
            enterAnim, exitAnim, popEnterAnim, popExitAnim
        )
        return try {
            navController.c(item.itemId, null, options)

            // Return true only if the destination we've navigated to matches the MenuItem
            val currentDestination = backStack.h()
            // backStack.h() is read again because the navigation above has changed the current
            // destination.
            currentDestination != null && U3.e_2.a(item.itemId, currentDestination)
        } catch (e: IllegalArgumentException) {
            Log.i("NavigationUI", "Ignoring onNavDestinationSelected for MenuItem ${G_2.a_2.a(T3.d_2(navController.a), item.itemId)} as it cannot be found from the current destination ${backStack.h()}", e)
            false
        }
    }

    /**
     * A null result is ignored. Otherwise the message's d field goes to q_2.b before e() is called
     * on the target.
     */
    override fun b(result: Any?) {
        val firebaseMessaging = target as FirebaseMessaging
        val cloudMessage = result as CloudMessage?
        if (cloudMessage != null) {
            q_2.b(cloudMessage.d)
            firebaseMessaging.e()
        }
    }

    override fun c(result: Any?): Task<*> {
        val applyConfig = target as com.google.firebase.remoteconfig.internal.c_2.a_2
        val config = result as com.google.firebase.remoteconfig.internal.b_2?
        return Tasks.d(applyConfig)
    }

    /**
     * Picks a string resource by position and sets it as the tab text. Position 0,
     * HomeTabType.Stream.STREAM_POSITION and HomeTabType.LiveTv.Main.MAIN.position each have their
     * own resource; any other position gets the last one. Branches are checked top down, so a
     * constant equal to 0 falls under the first branch. Without a tabAdapter, tab.a receives null.
     */
    override fun d(tab: TabLayout.g_2, position: Int) {
        val homeFragment = target as HomeFragment
        val adapter = homeFragment.tabAdapter
        val tabTitle = adapter?.let { tabAdapter ->
            val titleRes = when (position) {
                0 -> 2132017534
                HomeTabType.Stream.STREAM_POSITION -> 2132017535
                HomeTabType.LiveTv.Main.MAIN.position -> 2132017529
                else -> 2132017527
            }
            tabAdapter.homeFragment.x0(titleRes)
        }
        tab.a(tabTitle)
    }

    /**
     * Always returns null after calling b() on the target's i field.
     */
    override fun e(): Any? {
        val dispatcher = target as y6.f_2
        dispatcher.i.b()
        return null
    }

    /**
     * Chooses the insets builder for the running API level (34 and up, 30 and up, 29, older) and
     * builds the result. Every child receives that same result through I_2.b before it is returned
     * to the caller.
     */
    override fun f(view: View, insets: Y_2): Y_2 {
        val _this = target as InsetsConsumingLayout
        val b: Y_2.e_2 = if (Build.VERSION.SDK_INT >= 34) {
            Y_2.d_2()
        } else if (Build.VERSION.SDK_INT >= 30) {
            Y_2.c_2()
        } else if (Build.VERSION.SDK_INT >= 29) {
            Y_2.b_2()
        } else {
            Y_2.a_2()
        }
        // clear these inset types before handing the insets to the children
        b.c(519, L1.d_2.e)
        val replaceInsets = b.b()
        val count = _this.childCount
        for (i in 0 until count) {
            I_2.b(_this.getChildAt(i), replaceInsets)
        }
        return replaceInsets
    }

    override fun g(exception: Exception) {
        RemoteConfigManager.a(target as RemoteConfigManager, exception)
    }

    override fun h(): Any? {
        val getter = target as w9.i_2
        return getter.a()
    }

    /**
     * Builds one k_2.b_2 for each index from 0 up to callback.a, not including callback.a, and
     * returns spans.f(). For example, callback.a of 3 uses containerWidth[0] to [2], so
     * containerWidth needs at least that many entries. A callback.a of 0 yields an empty list.
     */
    override fun i(entryCount: Int, callback: v_2, containerWidth: IntArray): List<*> {
        val getSpan = target as k_2.d_2
        val spans = ImmutableList.a_2<k_2.b_2>()
        val iterator = (0 until callback.a).iterator()
        while (iterator.hasNext()) {
            val element = iterator.next()
            spans.c(k_2.b_2(entryCount, callback, element, getSpan, containerWidth[element]))
        }

        return spans.f()
    }

    /**
     * Returns the parsed job info. When parsing fails, it returns completer.a(...) with
     * androidx.work.c_2.a_2.a_3() instead.
     */
    fun runJob(completer: androidx.concurrent.futures.a_2): Any? {
        val worker = target as AirshipWorker
        val jobInfo = try {
            JobInfoParser.parse(worker.e.b)
        } catch (e: JsonException) {
            UALog.e(e, "Failed to parse jobInfo.")
            null
        }
        if (jobInfo == null) {
            return completer.a(androidx.work.c_2.a_2.a_3())
        }
        UALog.v("Running job: %s, work Id: %s run attempt: %s", jobInfo, worker.e.a, worker.e.c)
        val jobDispatcher = com.urbanairship.job.a_2.f(worker.d)
        val attempt = worker.e.c.toLong()
        val resultConsumer = BaseUrlAndOrderItemResponseToOrderItemMapper(completer)
        UALog.v("Running job: %s, run attempt: %s", jobInfo, attempt)
        val delayUntilRateLimitOk = jobDispatcher.d(jobInfo)
        // For example, a delay of 5000 reports FAILURE and passes the job and that 5000 to
        // jobDispatcher.b. The job does not run and no hits are recorded.
        if (delayUntilRateLimitOk > 0) {
            resultConsumer.accept(JobResult.FAILURE)
            jobDispatcher.b(jobInfo, delayUntilRateLimitOk)
        } else {
            // record a hit for every rate limit the job is subject to
            for (rateLimitId in jobInfo.rateLimitIds as HashSet<String>) {
                val rateLimiter = jobDispatcher.c
                val lock = rateLimiter.d
                // Holding rateLimiter.d makes adding the hit and calling RateLimiter.a one step
                // for other code that takes the same lock. Ids missing from either the b or the c
                // map are skipped.
                synchronized(lock) {
                    val hits = rateLimiter.b[rateLimitId]
                    val limit = rateLimiter.c[rateLimitId]
                    val nowMs = System.currentTimeMillis()
                    if (hits != null && limit != null) {
                        hits.add(nowMs)
                        RateLimiter.a(hits, limit, nowMs)
                    }
                }
            }

            val executor = jobDispatcher.b
            val listenerAdapter = CheckoutParameterToCheckoutRequestBodyMapper(jobDispatcher, jobInfo, attempt, resultConsumer)
            // Runs only after every rate-limit hit has been recorded. Results reach completer
            // through listenerAdapter and then resultConsumer.
            executor.executor.execute(DebugInformationDialogViewModel(executor, jobInfo, listenerAdapter, 0))
        }

        return jobInfo
    }

    /**
     * Only getter becomes target; type is not stored.
     */
    constructor(getter: w9.i_2, type: Type) : this(getter)
}
