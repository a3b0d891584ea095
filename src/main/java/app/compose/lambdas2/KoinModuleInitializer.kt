/*
 * Implements a one-argument function whose behaviour is chosen by caseId. Each case casts input to
 * the type it needs, so a wrong type throws ClassCastException. The cases cover full-row grid
 * spans, Koin registrations, a fixed -1 result, a colon test and a map-entry conversion. They also
 * rebuild a text style from a saved list, which is the only lengthy path. Cases 0 and 3 share one
 * branch, and any id outside 0 to 9 falls to the last branch.
 */
package app.compose.lambdas2

import de.galronia.app.forgetpassword.AccountIdentifierReducer
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.ui.semantics.SemanticsProperties
import de.galronia.app.account.notificationsettings.reducer.NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer
import de.galronia.app.forgetpassword.ForgetPasswordReducer
import de.galronia.app.login.reducer.LoginUiStateAndLoginStateToLoginUiStateReducer
import de.galronia.app.personaldata.changeemail.ChangeEmailReducer
import de.galronia.app.search.result.reducer.SearchResultUiStateReducer
import de.galronia.app.zenvivel.feed.post.reducer.PostProductAndLikesInfoPageToCompletePostsUiStateReducer
import featuremodule.registerFeatureDefinitions
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import postdetail.PostDetailReducer
import postdetail.PostLikesReducer
import postdetail.PostProductsReducer
import profile.ProfileReducer
import registration.RegistrationReducer
import searchfilter.SearchFilterReducer
import app.search.suggestion.SearchHistoryReducer
import searchsuggestion.SearchSuggestionReducer
import userdata.UserDataReducer

/** Runs one of several small single-argument functions, selected by [caseId]. */
class KoinModuleInitializer(private val caseId: Int) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? {
        return when (caseId) {
            // The span equals maxLineSpan, so the cell fills a whole row whatever the column
            // count; in a three-column grid it spans 3.
            0, 3 -> GridItemSpan((input as LazyGridItemSpanScope).maxLineSpan)
            // factoryOf registers a factory for each reducer, so each Koin lookup builds a fresh
            // instance and resolves its constructor parameters from the container.
            1 -> {
                (input as Module).apply {
                    factoryOf(::LoginUiStateAndLoginStateToLoginUiStateReducer)
                    factoryOf(::NotificationSettingsUiStateAndNotificationSettingsUiStateTargetToNotificationSettingsUiStateReducer)
                    factoryOf(::AccountIdentifierReducer)
                    factoryOf(::ForgetPasswordReducer)
                    factoryOf(::UserDataReducer)
                    factoryOf(::ChangeEmailReducer)
                    factoryOf(::ProfileReducer)
                    factoryOf(::RegistrationReducer)
                    factoryOf(::SearchResultUiStateReducer)
                    factoryOf(::SearchFilterReducer)
                    factoryOf(::SearchSuggestionReducer)
                    factoryOf(::SearchHistoryReducer)
                    factoryOf(::PostProductAndLikesInfoPageToCompletePostsUiStateReducer)
                    factoryOf(::PostDetailReducer)
                    factoryOf(::PostLikesReducer)
                    factoryOf(::PostProductsReducer)
                }
                Unit
            }
            2 -> {
                // The cast only checks that input is an Int. The value itself is ignored and the
                // result is always -1.
                input as Int
                -1
            }
            4 -> (input as i4.d_2).g1()
            5 -> {
                (input as c1.x_2).a(SemanticsProperties.l, true)
                Unit
            }
            6 -> {
                // Rebuilds a text style from its saved list form; a `false` entry stands for "unspecified".
                val list = input as List<Any?>

                // The list is read by fixed index up to 13, so it needs at least 14 entries. Index
                // 5 is not read, and null is passed in that argument slot.
                val colorValue = list[0]
                // For example, list[0] = false yields C0.T_2(C0.T_2.i), while an Int such as 5
                // yields C0.T_2(C0.V_2.b(5)). The background at index 11 follows the same rule.
                val color = if (colorValue != null) {
                    if (colorValue == false) C0.T_2(C0.T_2.i) else C0.T_2(C0.V_2.b(colorValue as Int))
                } else {
                    null
                }
                // Color, font size, letter spacing and background are unwrapped with !!, so a null
                // at index 0, 1, 7 or 11 throws NullPointerException. The saved list must hold
                // values at those positions.
                val colorPacked = color!!.a

                // One restorer handles both font size and letter spacing, so both entries must be
                // in the form it reads.
                val restoreTextUnit = e1.C_2.q.b
                val fontSizeValue = list[1]
                val fontSize = if (fontSizeValue != null) restoreTextUnit.invoke(fontSizeValue) as s1.p_2 else null
                val fontSizePacked = fontSize!!.a

                val fontWeightValue = list[2]
                // Unlike color, false here means absent: both false and null leave fontWeight
                // null, and only other values go through the restorer. The optional fields below
                // follow the same pattern.
                val fontWeight = if (fontWeightValue == false || fontWeightValue == null) {
                    null
                } else {
                    (e1.C_2.m.b as Function1<Any?, Any?>).invoke(fontWeightValue) as i1.n_2
                }

                val fontStyleValue = list[3]
                // Font style, font synthesis and feature settings are stored as their own objects
                // and are only cast back, with no restorer.
                val fontStyle = if (fontStyleValue != null) fontStyleValue as i1.i_2 else null

                val fontSynthesisValue = list[4]
                val fontSynthesis = if (fontSynthesisValue != null) fontSynthesisValue as i1.j_2 else null

                val featureSettingsValue = list[6]
                val fontFeatureSettings = if (featureSettingsValue != null) featureSettingsValue as String else null

                val letterSpacingValue = list[7]
                val letterSpacing = if (letterSpacingValue != null) restoreTextUnit.invoke(letterSpacingValue) as s1.p_2 else null
                val letterSpacingPacked = letterSpacing!!.a

                val baselineShiftValue = list[8]
                val baselineShift = if (baselineShiftValue == false || baselineShiftValue == null) {
                    null
                } else {
                    (e1.C_2.n.b as Function1<Any?, Any?>).invoke(baselineShiftValue) as p1.a_2
                }

                val transformValue = list[9]
                val textGeometricTransform = if (transformValue == false || transformValue == null) {
                    null
                } else {
                    (e1.C_2.k.b as Function1<Any?, Any?>).invoke(transformValue) as p1.k_2
                }

                val localeListValue = list[10]
                val localeList = if (localeListValue == false || localeListValue == null) {
                    null
                } else {
                    (e1.C_2.s.b as Function1<Any?, Any?>).invoke(localeListValue) as l1.c_2
                }

                val backgroundValue = list[11]
                val background = if (backgroundValue != null) {
                    if (backgroundValue == false) C0.T_2(C0.T_2.i) else C0.T_2(C0.V_2.b(backgroundValue as Int))
                } else {
                    null
                }
                val backgroundPacked = background!!.a

                val decorationValue = list[12]
                val textDecoration = if (decorationValue == false || decorationValue == null) {
                    null
                } else {
                    (e1.C_2.j.b as Function1<Any?, Any?>).invoke(decorationValue) as p1.h_2
                }

                val shadowValue = list[13]
                val shadow = if (shadowValue == false || shadowValue == null) {
                    null
                } else {
                    (e1.C_2.o.b as Function1<Any?, Any?>).invoke(shadowValue) as C0.s0_2
                }

                // Packed values go in as they are, while nullable objects carry null straight
                // through as absent fields.
                e1.F_2(
                    colorPacked,
                    fontSizePacked,
                    fontWeight,
                    fontStyle,
                    fontSynthesis,
                    null,
                    fontFeatureSettings,
                    letterSpacingPacked,
                    baselineShift,
                    textGeometricTransform,
                    localeList,
                    backgroundPacked,
                    textDecoration,
                    shadow,
                    49184,
                )
            }
            7 -> {
                // The key must be a String. It is run through eq.n_2.a before being combined with
                // the untouched value in eq.h_2.
                val entry = input as Map.Entry<*, *>
                eq.h_2(eq.n_2.a(entry.key as String), entry.value)
            }
            8 -> registerFeatureDefinitions(input as Module)
            // Returns true only for the colon character.
            9 -> (input as Char) == ':'
            else -> s1.g_2((input as x.h_2).a)
        }
    }
}
