/*
 * Returns a value chosen by kind when invoked, after casting source to the type that kind expects.
 * The results include mapped navigation args, a DAO over a database, a pager target page, a
 * polymorphic serial descriptor, a password segment of a URL, a start date, a country picker, or
 * Unit after a side effect. The caller must pair kind with a matching source, since a wrong type
 * fails at the cast with ClassCastException. No result is stored, so each invoke recomputes.
 */
package app.onair.mapping

import O.F0_2
import O.s0_2
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.h_2
import androidx.fragment.app.Fragment
import app.account.country.CountryPicker
import app.filter.reducer.BranchFunction
import app.pagetracking.trackPageName
import app.tiles.mapNavArgs
import app.tvschedule.TvScheduleArgs
import app.tvshow.TvShowArgs
import app.ui.drawable.loadDrawable
import app.ui.icon.IconHost
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.interests.salesdriver.SalesDriverInterestDao_Impl
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.onair.OnAirIxbeRoFragment
import de.galronia.app.presentation.login.LoginState2
import de.galronia.app.ixbero.model.IxbeRoNavArgs
import de.galronia.app.tvshow.TvShowFragment
import io.ktor.http.Url
import j0.D0_2
import j0.E0_2
import j0.G0_2
import java.util.Date
import kotlin.math.abs
import kotlin.math.min
import kotlinx.serialization.descriptors.SerialDescriptor

// Produces one of several lazily computed values, selected by kind.
class LazyValueFactory(
    @JvmField val kind: Int,
    @JvmField val source: Any?
) : Function0<Any?> {

    override fun invoke(): Any? {
        val ctx = this.source
        return when (this.kind) {
            0 -> {
                val fragment = ctx as OnAirIxbeRoFragment
                val state = fragment.navArgs.value
                val args = state as IxbeRoNavArgs
                mapNavArgs(args)
            }
            1 -> {
                val db = ctx as HseDatabase_Impl
                SalesDriverInterestDao_Impl(db)
            }
            2 -> {
                val node = ctx as LazyLayoutSemanticsModifierNode
                val metrics = node.H
                (metrics.e() - metrics.b()).toFloat()
            }
            3 -> {
                val pagerState = ctx as PagerState
                // If k.a() is false the current k() value is used. Otherwise a non -1 E() from s
                // wins. Only when E() is -1 does the threshold test below decide.
                val op = if (!pagerState.k.a()) {
                    pagerState.k()
                } else {
                    val reason = pagerState.s as E0_2
                    if (reason.E() != -1) {
                        reason.E()
                    } else {
                        val dist = pagerState.q.r1(h_2.a)
                        val threshold = pagerState.o() / 2.0f
                        val offset = pagerState.l()
                        // The threshold is the smaller of dist and half of o(), divided by o().
                        // For example, with o() = 100 and dist = 30 it is 0.3, so an l() of -0.4
                        // passes and picks e or e + 1 depending on the Boolean in G, while 0.2
                        // falls back to k().
                        if (abs(offset) >= abs(min(dist, threshold) / pagerState.o())) {
                            if ((pagerState.G as G0_2).value as Boolean) pagerState.e + 1 else pagerState.e
                        } else {
                            pagerState.k()
                        }
                    }
                }
                pagerState.j(op)
            }
            4 -> {
                val model = ctx as s0_2
                model.b()
                Unit
            }
            5 -> {
                val result = ctx as F0_2
                val v = result.a as D0_2
                v.e() > 0.0f
            }
            6 -> {
                val builder = ctx as Ur.e_2
                // Builds a descriptor named kotlinx.serialization.Polymorphic with no
                // type-parameter descriptors, filled in by MultiActionFunction(12, builder), and
                // then pairs it with builder.a.
                val descriptor = Wr.i_2.d(
                    "kotlinx.serialization.Polymorphic",
                    Wr.d_2.a_2.a,
                    emptyArray<SerialDescriptor>(),
                    MultiActionFunction(12, builder)
                )
                val context = builder.a
                Wr.c_2(descriptor, context)
            }
            7 -> {
                val handler = ctx as X.g_2
                handler.v.a
            }
            8 -> {
                val host = ctx as IconHost
                loadDrawable(host.context, R.drawable.ic_arrow_back)
            }
            9 -> {
                val uri = ctx as Url
                val urlString = uri.w
                val pass = uri.v
                if (pass == null) {
                    null
                } else if (pass.isEmpty()) {
                    ""
                } else {
                    val start = uri.y.d.length + 3
                    urlString.substring(urlString.indexOf(':', start) + 1, urlString.indexOf('@'))
                }
            }
            10 -> {
                val fragment = ctx as TvShowFragment
                val d = (fragment.navArgs.value as TvShowArgs).tvShowStartDateMillis
                // The start time is read as epoch milliseconds.
                Date(d)
            }
            11 -> {
                val fragment = ctx as TvScheduleFragment
                (fragment.navArgs.value as TvScheduleArgs).tvChannel
            }
            12 -> {
                val fragment = ctx as AccountFragment
                val lazy = fragment.accountWithoutConfirmationTracker
                val v = lazy.value
                val b = BranchFunction(11, fragment)
                CountryPicker(b)
            }
            13 -> {
                val edit = ctx as LoginState2.Edit
                // Returns source unchanged.
                edit
            }
            else -> {
                val fragment = ctx as Fragment
                val result = runCatching {
                    fragment.getString(R.string.aa_de24_account_page_name)
                }
                val acc = result.getOrNull()
                // On success the fetched name is tracked. On failure the error is logged and
                // getString is called again outside runCatching, so a second failure propagates to
                // the caller.
                if (result.isSuccess) {
                    trackPageName(fragment, acc as String)
                }
                val e = result.exceptionOrNull()
                if (e != null) {
                    gt.a_2.a.e(e, "Error getting the right pageName")
                    val def = fragment.getString(R.string.aa_de24_account_page_name)
                    trackPageName(fragment, def)
                }
                Unit
            }
        }
    }
}
