/*
 * Produces a value on demand for one of fifteen cases chosen by kind, with source as the only
 * captured state. Each case casts source to the type it expects, so a mismatched source fails with
 * ClassCastException. Nothing is cached: every invoke recomputes, building a DAO, a coroutine
 * context, a regex, a flag, navigation arguments, an adapter, a visible-range event, a progress
 * display or a read value. The else branch catches every kind outside 0 to 13, negative ones
 * included.
 */
package app.compose.lambda2

import androidx.compose.animation.core.SeekableTransitionState
import androidx.recyclerview.widget.RecyclerView
import app.base.ResourceHost
import app.grid.isItemVisible
import app.list.ProgressViewHolder
import app.loading.ProgressDisplay
import app.setpassword.args.SetNewPasswordArguments
import app.shake.ShakeReferenceDaoImpl
import app.shake.ShakeReferenceInsertAdapter
import app.tvshow.navigation.TvProgramPagerAdapter
import app.visibility.VisibleRangeEvent
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.fragment.TvScheduleFragment
import de.galronia.app.registration.RegisterAccountFragment
import de.galronia.app.registration.RegisterAccountFragmentArgs
import de.galronia.app.search.result.model.SearchResultsUiModel
import de.galronia.app.setpassword.SetNewPasswordDialogFragment
import de.galronia.app.tvshow.model.TvProgramNavigationOrigin
import z.T_2

class DeferredValueSupplier(val kind: Int, val source: Any?) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val list = source as rr.b_2<*>
                // Only element 0 is read; the rest of the list has no effect on the result.
                androidx.compose.runtime.q_2.f(list.get(0))
            }
            1 -> {
                source as HseDatabase_Impl
                val dao = ShakeReferenceDaoImpl()
                ShakeReferenceInsertAdapter()
                dao
            }
            2 -> {
                val uiModel = source as SearchResultsUiModel
                uiModel.title
            }
            3 -> {
                val httpClientEngine = source as io.ktor.client.engine.b_2
                // Joins four values with +, one of them read from the engine and cast to
                // app.mapper3.B_2, and one named "ktor-okhttp-context".
                app.mapper3.E0_2(null) + eq.f_2(app.mapper3.C_2.a_2.d) + (httpClientEngine.d.value as app.mapper3.B_2) +
                    app.mapper3.E_2("ktor-okhttp-context")
            }
            4 -> {
                val directive = source as O3.D_2
                // Yields null when directive.e is null; otherwise compiles it as a
                // case-insensitive Regex, so a pattern "abc" also matches "ABC".
                directive.e?.toRegex(RegexOption.IGNORE_CASE)
            }
            5 -> {
                val config = source as com.urbanairship.push.d_2
                val isOptedIn =
                    config.l.b("com.urbanairship.push.USER_NOTIFICATIONS_ENABLED", false)
                // Both the stored USER_NOTIFICATIONS_ENABLED flag and the platform's
                // areNotificationsEnabled must be true; && skips the platform query when the
                // stored flag is false.
                val pushEnabled = isOptedIn && config.q.a.b_5.areNotificationsEnabled()
                pushEnabled
            }
            6 -> {
                val fragment = source as SetNewPasswordDialogFragment
                Ls.b_2.a((fragment.navArgumentsLazy.value as SetNewPasswordArguments).argument)
            }
            7 -> {
                val dynamicContentFragment = source as DynamicContentFragment
                Ls.b_2.a(dynamicContentFragment.firstViewModelParameter(), dynamicContentFragment.secondViewModelParameter())
            }
            8 -> {
                val fragment = source as TvScheduleFragment
                TvProgramPagerAdapter(
                    fragment.viewModel.channels,
                    fragment.navigationOriginLazy.value as TvProgramNavigationOrigin,
                    fragment.childFragmentManager
                )
            }
            9 -> {
                val host = source as ResourceHost
                host.getString(2132017708)
            }
            10 -> {
                val gridState = source as androidx.compose.foundation.lazy.grid.b_2
                val layoutInfo = gridState.g()

                // Walks the visible items from the front and keeps the index of the first one
                // isItemVisible accepts at threshold 0.1f, or null if none does.
                val firstFullyVisibleIndex = layoutInfo.k()
                    .firstOrNull { visibleItemsInfo ->
                        isItemVisible(layoutInfo, visibleItemsInfo, 0.1f)
                    }?.index

                // Same test from the back, giving the last accepted index; if no item passes, the
                // pair is (null, null).
                val lastFullyVisibleIndex = layoutInfo.k()
                    .reversed()
                    .firstOrNull { visibleItemsInfo ->
                        isItemVisible(layoutInfo, visibleItemsInfo, 0.1f)
                    }
                    ?.index
                VisibleRangeEvent.create(Pair(firstFullyVisibleIndex, lastFullyVisibleIndex), 48)
            }
            11 -> {
                val fragment = source as RegisterAccountFragment
                val args = fragment.y
                // Missing fragment arguments fail at once with a message naming the fragment,
                // before any parsing.
                args ?: throw IllegalArgumentException("Fragment $fragment has null arguments")
                val intentData = fragment.g1().getIntent()
                if (intentData != null) {
                    val extras = intentData.getExtras()
                    if (extras != null) {
                        // Intent extras are merged into the fragment's arguments, so an extra with
                        // the same key replaces the argument value before fromBundle reads it.
                        args.putAll(extras)
                    }
                }
                RegisterAccountFragmentArgs.Companion.fromBundle(args)
            }
            12 -> {
                val holder: RecyclerView.A_2 = source as ProgressViewHolder

                ProgressDisplay.Builder().apply {
                    // The only builder setting is the progress bar looked up in the holder's view.
                    progressBar = holder.b.findViewById(2131362785)
                }.build()

            }
            13 -> {
                val state = source as SeekableTransitionState<*>
                // Stores e's value as a Long, or 0L when e is null.
                state.f = state.e?.let { (it.l.value as Number).toLong() } ?: 0L
            }

            else -> ((source as T_2).G.d as j0.E0_2).E().toFloat()
        }
    }
}
