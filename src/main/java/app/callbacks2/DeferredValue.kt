/*
 * Computes one of twenty-four deferred values or effects, chosen by caseIndex, from a single
 * captured source object. Each branch casts source to its own expected type, so the index and the
 * object must be paired correctly when the instance is built. Branches run for effect return Unit.
 * The larger branches turn a deep-link URI pattern into per-parameter regexes, resolve a use case
 * from the global injector, and locate a navigation controller from an activity's view.
 */
package app.callbacks2

import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.gestures.h_2
import androidx.compose.foundation.pager.g_2
import androidx.media3.exoplayer.ExoPlayer
import app.di6.BaseApplication
import app.callbacks.UiStateCallback
import com.urbanairship.channel.AirshipChannel
import compat.ActivityCompatHelper
import content.ContentHolder
import countryselection.CountrySelectionFactory
import countryselection.CountrySelectionListener
import de.galronia.app.R
import de.galronia.app.account.AccountFragment
import de.galronia.app.activity.CheckoutActivity
import de.galronia.app.basket.BasketFragment
import de.galronia.app.common.fragment.InformationDialogFragment
import de.galronia.app.data.HseDatabase_Impl
import de.galronia.app.debug.DebugFragment
import de.galronia.app.domain.tracking.marketing.InitializeMarketingTrackingUseCase
import de.galronia.app.fragment.HomeFragment
import de.galronia.app.livetv.LiveTvPlayerFragment
import de.galronia.app.product.detail.fragment.ProductDetailFragment
import de.galronia.app.product.renrezo.RenreZoConfirmationStatusDialogFragment
import de.galronia.app.search.filter.selection.model.FilterSelectionUiState
import app.format.Parameters
import app.data.database.ValueDispatch
import injection.GlobalInjector
import input.InputViewHolder
import layout.IntWrapper
import app.login.error.LoginErrorMapper
import nav.DeepLink
import nav.NavigationController
import app.navargs.ProductDetailFragmentArgs
import navext.NavigationExtensions
import navhost.FragmentNavigation
import navlookup.NavLookupFunction
import parsing.PayloadParser
import app.data.recommendation.RecommendationDaoImpl
import app.renrezo.confirmation.RenreZoConfirmationArgs
import screens.ScreenOpener
import sequences.SequenceFactory
import sequences.SequenceOperations
import state.IntValueState
import state.SnapshotValue
import viewtree.ViewTreeFunction

class DeferredValue(
    val caseIndex: Int,
    val source: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseIndex) {
            // Returns the negation of m2 on the source.
            0 -> !(source as h_2).m2()
            1 -> {
                NavigationExtensions.navigateTo(
                    FragmentNavigation.findNavigator(source as DebugFragment),
                    R.id.lastMinuteFragment
                )
                Unit
            }

            // Counts distinct keys, so several options selected under one key count once.
            2 -> (source as FilterSelectionUiState.Combined).selectedOptions().keys.size
            3 -> Parameters.of((source as BasketFragment).viewModel().parameter)
            4 -> RecommendationDaoImpl(source as HseDatabase_Impl)
            5 -> (source as g_2).n()
            6 -> {
                // Builds a matching pattern for every query parameter of the URI pattern.
                val deepLink = source as DeepLink
                val uriPattern = deepLink.uriPattern
                val map = LinkedHashMap<String, DeepLink.QueryParam>()
                // When the link has no parameterized query the loop is skipped and an empty map is
                // returned. Otherwise uriPattern must be non-null, or the !! throws.
                if (deepLink.parameterizedQuery.value as Boolean) {
                    val uri = Uri.parse(uriPattern!!)
                    for (paramName in uri.queryParameterNames) {
                        val builder = StringBuilder()
                        val queryParameters = uri.getQueryParameters(paramName)
                        // A repeated parameter such as ?id={a}&id={b} is rejected here rather than
                        // letting the second value be dropped.
                        if (queryParameters.size > 1) {
                            val message =
                                "Query parameter $paramName must only be present once in $uriPattern. To support repeated query parameters, use an array type for your argument and the pattern provided in your URI will be used to parse each query parameter instance."
                            throw IllegalArgumentException(message.toString())
                        }
                        var argumentPattern = queryParameters.firstOrNull()
                        // With no value, the parameter name itself becomes the text matched
                        // against ARGUMENT_PATTERN, and the link is flagged so later matching
                        // knows a valueless parameter exists.
                        if (argumentPattern == null) {
                            deepLink.hasValuelessQueryParam = true
                            argumentPattern = paramName
                        }
                        var match: MatchResult? = DeepLink.ARGUMENT_PATTERN.find(argumentPattern)
                        val queryParam = DeepLink.QueryParam()
                        var appendPos = 0
                        // Each ARGUMENT_PATTERN match contributes its first group as an argument
                        // name. Literal text before it is escaped, and the match is replaced by a
                        // lazy optional group. If one match covers "{id}" in "x{id}y", the pattern
                        // becomes escaped x, then ([\s\S]+?)?, then escaped y, then the end
                        // anchor.
                        while (match != null) {
                            val name = match.groups[1]!!.value
                            queryParam.argumentNames.add(name)
                            if (match.range.first > appendPos) {
                                builder.append(Regex.escape(argumentPattern.substring(appendPos, match.range.first)))
                            }
                            builder.append("([\\s\\S]+?)?")
                            // Moves past the match so the next literal slice starts right after
                            // it.
                            appendPos = match.range.last + 1
                            match = match.next()
                        }
                        // Keeps literal text that follows the last argument so it must also match.
                        if (appendPos < argumentPattern.length) {
                            builder.append(Regex.escape(argumentPattern.substring(appendPos)))
                        }
                        // The trailing $ anchors the pattern so that a value with extra text at
                        // the end fails to match.
                        queryParam.pattern = DeepLink.compilePattern(builder.append("\$").toString())
                        // LinkedHashMap keeps parameters in the order the URI lists them.
                        map[paramName] = queryParam
                    }
                }
                map
            }

            7 -> (source as AirshipChannel).j()
            8 -> {
                val dispatch = source as ValueDispatch
                val clazz = InitializeMarketingTrackingUseCase::class
                // Fails fast when no injector is set instead of returning null.
                val injector = GlobalInjector.current
                    ?: throw IllegalStateException("KoinApplication has not been started")
                // Looks up the use case in the root scope with no qualifier and passes the
                // dispatch as its parameters.
                injector.registry.rootScope.get(clazz, null, dispatch)
            }

            9 -> PayloadParser.DEFAULT.parse((source as ContentHolder).payload)
            // The non-null cast throws if the service lookup returns null.
            10 -> (source as InputViewHolder).view.context.getSystemService("input_method")
                    as InputMethodManager

            // True only when both sides are the very same instance, because === compares identity,
            // not equality.
            11 -> (source as Transition<*>).let { it.a.a() === (it.d as SnapshotValue<*>).value }
            12 -> ((source as ProductDetailFragment).args.value as ProductDetailFragmentArgs).productReference
            13 -> Parameters
                .of(((source as RenreZoConfirmationStatusDialogFragment).args.value as RenreZoConfirmationArgs).status)
            14 -> source as ExoPlayer
            15 -> {
                val fragment = source as HomeFragment
                fragment.countrySelectionFactory.value as CountrySelectionFactory
                // The listener wraps a UiStateCallback bound to this fragment, so selection
                // results reach it through case 12 of that callback.
                val callback = UiStateCallback(12, fragment)
                CountrySelectionListener(callback)
            }

            16 -> (source as Iterable<*>).iterator()
            17 -> (source as BaseApplication).getString(R.string.widget_debug_app_name_full)
            18 -> {
                ScreenOpener.open(R.string.navbar_wishlist_title, source as AccountFragment)
                Unit
            }

            19 -> {
                FragmentNavigation.findNavigator((source as InformationDialogFragment)).popBack()
                Unit
            }

            20 -> Parameters.of((source as LiveTvPlayerFragment).playerParameter())
            21 -> (source as LoginErrorMapper)
                .let {
                    it.context.getString(
                        R.string.navbar_wishlist_title
                    )
                }
            // True when the first state's int is strictly below the second's; equal values give
            // false.
            22 -> (source as IntWrapper).let {
                (it.first as IntValueState).intValue() < (it.second as IntValueState).intValue()
            }
            else -> {
                val activity = source as CheckoutActivity
                // API 28 and later use the helper; older versions fall back to findViewById and
                // throw themselves if nothing has that id.
                val view: View = if (Build.VERSION.SDK_INT >= 28) {
                    ActivityCompatHelper.Api28.requireViewById(activity)
                } else {
                    activity.findViewById<View>(2131362678)
                        ?: throw IllegalArgumentException("ID does not reference a View inside this Activity")
                }
                // Walks up the view tree and takes the first navigation controller found.
                SequenceOperations.firstOrNull(
                    SequenceOperations.mapNotNull(
                        SequenceFactory.generate(view, ViewTreeFunction(5)),
                        NavLookupFunction(2)
                    )
                ) as NavigationController?
                    ?: throw IllegalStateException("Activity $activity does not have a NavController set on 2131362678")
            }
        }
    }
}
