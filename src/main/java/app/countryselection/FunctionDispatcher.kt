/*
 * Lets one class stand in for many zero-argument lambdas: the constructor fixes kind and target,
 * and each call casts target to the type its branch expects and returns that branch's result.
 * Results include navigation argument fields, a DAO, a URL string, a file and Unit. A target of
 * the wrong type throws ClassCastException only when invoked, and any kind other than 0 to 17
 * returns target cast to LoginState.Complete.
 */
package app.countryselection

import android.content.Context
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticsModifierNode
import androidx.compose.foundation.pager.g_2
import androidx.lifecycle.C_2
import app.config.WebConfig
import app.galrevik.FeatureNotAvailableArgs
import app.geometry.PackedPoint
import app.livetv.LiveTvFragmentArgs
import app.parameters.ArgumentsBuilder
import app.preparation.Preparable
import app.state.IntCell
import app.state.ScalarState
import app.state.ValueCell
import app.storage.DataFiles
import app.textfield.TextFieldNode
import app.tracking.PositionTracker
import app.tvshow.navigation.TvShowFragmentArgs
import app.values.StoredValue
import app.widgets.FloatStatePair
import de.galronia.app.common.featurenotimplemented.FeatureNotAvailableFragment
import de.galronia.app.countryselection.CountrySelectionFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.data.interests.categories.CategoryInterestDao_Impl
import de.galronia.app.domain.tracking.screen.Screen
import de.galronia.app.dynamiccontent.fragment.DynamicContentFragment
import de.galronia.app.livetv.LiveTvFragment
import de.galronia.app.presentation.login.LoginState
import de.galronia.app.tvshow.TvShowFragment
import de.galronia.app.viewmodel.UniDirectionalDataFlowViewModel
import io.ktor.http.Url

/**
 * Zero-argument callback whose work is selected by [kind] and applied to [target].
 */
class FunctionDispatcher(@JvmField val kind: Int, @JvmField val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        val target = this.target
        return when (kind) {
            0 -> {
                // Kind 0 expects firstAppRunFlag to hold a Boolean; any other value throws
                // ClassCastException before the arguments are built.
                val value = (target as CountrySelectionFragment).firstAppRunFlag.value as Boolean
                ArgumentsBuilder.build(value)
            }
            1 -> {
                val database = target as HseDatabase_Impl
                CategoryInterestDao_Impl(database)
            }
            2 -> {
                val config = target as WebConfig
                // Kind 2 returns the fallback URL when baseUrl throws, so a failing config source
                // does not escape this call.
                runCatching { config.source.baseUrl() }.getOrDefault("https://www.shop.example/dpl/")
            }
            3 -> (target as LazyLayoutSemanticsModifierNode).H.c()
            4 -> {
                val pager = target as g_2
                if (pager.k.a()) (pager.t as IntCell).intValue() else pager.k()
            }
            5 -> {
                val model = target as UniDirectionalDataFlowViewModel
                C_2(model.initialState())
            }
            6 -> (target as Preparable).prepare()
            7 -> {
                // Kind 7 returns true only when the first state reads strictly less than the
                // second; equal values give false.
                val pair = target as FloatStatePair
                (pair.first as ScalarState).read() < (pair.second as ScalarState).read()
            }
            8 -> {
                val node = target as TextFieldNode
                val inputState = node.inputState
                val focusTarget = node.focusTarget
                // An inactive input state goes to the focus branch, while an active one hides the
                // keyboard if one is present; either way the branch returns true.
                if (!inputState.isActive()) {
                    androidx.compose.ui.focus.d_2.b(focusTarget)
                } else {
                    val keyboard = inputState.keyboard
                    if (keyboard != null) {
                        keyboard.hide()
                    }
                }
                true
            }
            9 -> {
                val url = target as Url
                val urlString = url.urlString
                val user = url.user
                var encodedUser: String? = null
                // A null user yields null and an empty user yields an empty string; otherwise the
                // user text is cut out of urlString rather than taken from user.
                if (user != null) {
                    if (user.length == 0) {
                        encodedUser = ""
                    } else {
                        // Skips the scheme and "://"
                        val start = url.protocol.name.length + 3
                        // With protocol name http (length 4), start is 7, the index just after
                        // "://", and the substring runs up to the first ':' or '@' after it, so a
                        // user followed by ':' stops before the password.
                        encodedUser = urlString.substring(start, urlString.indexOfAny(charArrayOf(':', '@'), start))
                    }
                }
                encodedUser
            }
            10 -> {
                val fragment = target as DynamicContentFragment
                // Tracking uses whatever Screen the fragment's screen holder carries at call time;
                // a value that is not a Screen throws.
                fragment.trackingViewModel().trackScreen(fragment.screen.value as Screen)
                Unit
            }
            // Kinds 11, 12 and 17 each read one field from the value held by a fragment's navArgs,
            // so that value must be available when the callback runs.
            11 -> ((target as TvShowFragment).navArgs.value as TvShowFragmentArgs).tvShow
            12 -> ((target as FeatureNotAvailableFragment).navArgs.value as FeatureNotAvailableArgs).feature
            13 -> {
                val tracker = target as PositionTracker
                val position = tracker.position
                // 9205357640488583168L marks a position that is not set
                if ((((position as ValueCell).value) as PackedPoint).packed != 9205357640488583168L
                    && !PackedPoint.isUnset(((position.value) as PackedPoint).packed)
                ) tracker.mapper.map(((position.value) as PackedPoint).packed) else null
            }
            14 -> {
                (target as Function0<*>).invoke()
                Unit
            }
            15 -> target as StoredValue
            16 -> DataFiles.file(target as Context, "aqs/sessionDataStore.data")
            17 -> ((target as LiveTvFragment).navArgs.value as LiveTvFragmentArgs).channel
            else -> target as LoginState.Complete
        }
    }
}
