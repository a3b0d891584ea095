/*
 * Packs several unrelated callbacks into one two-argument function, with the branch picked by
 * caseIndex on every call; every index above 6 reaches the else branch. Cases 0, 1, 2 and 6
 * resolve dependencies from a Scope and return a new object. Cases 3 and 5 emit UI from a Composer
 * and an Int, case 4 logs a mapping failure, and the else branch folds a Boolean with a coroutine
 * context element. Each case casts its arguments unchecked, so wrong types for an index throw
 * ClassCastException before any work is done.
 */
package app.di5

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.layout.p_2
import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.cardview.CardViewDelegateImpl
import app.di.ParametersHolder
import app.di.Scope
import app.domain.consent.ConsentManager
import app.domain.search.SearchHistoryRepository
import app.domain.sync.ApplicationRepositoryHolderH
import feed.ui.SkeletonPlaceholders
import app.mapper3.DefaultDispatcher
import app.mapper3.MainDispatcherMarker
import search.mapping.DispatcherProvider2
import mapper2.ContextFiltersMapper
import mapper2.FiltersMapper
import app.ui.compose3.ShimmerBox
import app.ui.compose.SpacerItem
import app.util.AlignmentDefaults
import app.util.Alignments
import app.util.ComposeUpdater
import app.util.LoggerHolder
import app.util.MultiHandler
import co.touchlab.kermit.Severity
import de.galronia.app.account.compose.LabelText
import de.galronia.app.domain.search.usecase.RemoveSearchHistoryItemUseCase
import de.galronia.search.error.SearchError
import de.galronia.search.suggestion.data.mapper.SuggestionAppliedParamsMapperImpl
import kotlin.coroutines.CoroutineContext

class KoinFactoryAction(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                // Dependencies are fetched by class with the two other get arguments null, so the
                // scope must already hold a definition of that type.
                return RemoveSearchHistoryItemUseCase((scope.get(SearchHistoryRepository::class, null, null) as SearchHistoryRepository))
            }
            1 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return ApplicationRepositoryHolderH((scope.get(ConsentManager::class, null, null) as ConsentManager))
            }
            2 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return DispatcherProvider2(DefaultDispatcher.from(scope))
            }
            3 -> {
                val scope = p1 as Composer
                val changed = p2 as Int
                // The Int is read as bits: its low bit is passed on, and the flag is false only
                // when the two low bits are binary 10. For example, changed = 2 gives (0, false)
                // and 3 gives (1, true). When the call returns false, the only work is scope.E().
                if (scope.p(changed and 1, (changed and 3) != 2)) {
                    val alignment = Alignments.rowAlignment
                    val modifier = Modifier
                    val rowModifier = e_2.a(a_2.c, alignment, scope, 48)
                    val it2 = scope.l().hashCode()
                    val it3 = scope.n()
                    val materializedModifier = ComposedModifierKt.c(scope, modifier)
                    val constructor = ComposeUiNode.Companion.b
                    // A null scope.j() stops the branch: throwInvalidApplier runs, and the
                    // NullPointerException is reached only if that call returns.
                    if (scope.j() == null) {
                        CardViewDelegateImpl.throwInvalidApplier()
                        throw NullPointerException()
                    }
                    scope.C()
                    if (scope.f()) {
                        scope.D(constructor)
                    } else {
                        scope.o()
                    }
                    ComposeUpdater.set(scope, rowModifier, ComposeUiNode.Companion.f)
                    ComposeUpdater.set(scope, it3, ComposeUiNode.Companion.e)
                    val focusManager = ComposeUiNode.Companion.g
                    // setupComposer runs only when scope.f() is true or scope.x() differs from the
                    // hash of scope.l(), so an unchanged hash on a later pass skips it.
                    if (scope.f() || scope.x() != it2) {
                        MultiHandler.setupComposer(it2, scope, it2, focusManager)
                    }
                    ComposeUpdater.set(scope, materializedModifier, ComposeUiNode.Companion.d)
                    val shape = AlignmentDefaults.shape
                    val size = 120f
                    // Two ShimmerBox placeholders sit around an 8 SpacerItem. The first applies
                    // 120 to both size calls, and the second applies 120 and 19 after the start
                    // padding.
                    ShimmerBox(s_2.e(s_2.o(modifier, size), size), shape, null, scope, 6, 4)
                    SpacerItem(scope, s_2.e(modifier, 8f))
                    ShimmerBox(s_2.e(s_2.o(p_2.j(modifier, SkeletonPlaceholders.startPadding, 0.0f, 0.0f, 0.0f, 14), size), 19f), null, null, scope, 6, 6)
                    scope.r()
                } else {
                    scope.E()
                }
                return Unit
            }
            4 -> {
                val s = p1 as String
                val throwable = p2 as Throwable
                // SearchError.ExcludedData is never logged; any other throwable goes on to the
                // severity check.
                if (throwable != SearchError.ExcludedData) {
                    val logger = LoggerHolder.logger
                    val message = "Mapping facet group with options failed: " + s
                    // Severity is an ordered enum, so the error is logged only when the configured
                    // minimum is Error or lower; minSeverity Warn logs it, and Assert drops it.
                    if (logger.config.minSeverity <= Severity.Error) {
                        logger.logError(message, throwable)
                    }
                }
                return Unit
            }
            5 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    LabelText(2132017232, 0, composer, null)
                } else {
                    composer.E()
                }
                return Unit
            }
            6 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return SuggestionAppliedParamsMapperImpl((scope.get(ContextFiltersMapper::class, null, null) as ContextFiltersMapper), (scope.get(FiltersMapper::class, null, null) as FiltersMapper), DefaultDispatcher.from(scope))
            }
            else -> {
                // The (Boolean, Element) shape matches the operation of CoroutineContext.fold.
                // Folding from false gives true once any element is a MainDispatcherMarker, and a
                // true accumulator stays true.
                val z = p1 as Boolean
                val element = p2 as CoroutineContext.Element
                return z || element is MainDispatcherMarker
            }
        }
    }
}
