/*
 * Serves as one two-argument function whose branch is fixed by caseIndex. Cases 0 to 4 resolve
 * dependencies from a Scope and build a new object, case 5 and the else branch log a mapping
 * failure with its throwable, and case 6 draws an icon from a Composer and an Int. Every index
 * above 6 reaches the else branch. Each case casts its arguments unchecked, so mismatched types
 * throw ClassCastException.
 */
package app.di5

import androidx.compose.foundation.layout.s_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.image.ResourceIcon
import app.di.ParametersHolder
import app.di.Scope
import app.domain.consent.ConsentManager
import app.domain.sync.ApplicationRepositoryHolderA
import app.mapper3.DefaultDispatcher
import app.monitor.MonitorRepository
import app.monitor.MonitorRepositoryHolder
import search.mapper.AutoCorrectMapper
import search.mapper.FacetGroupMapper
import search.mapper.ProductVariantMapper
import search.mapper.SearchParamsMapper
import search.mapper.SearchRedirectMapper
import search.mapper.UserHintMapper
import mapper2.SuggestionItemMapper
import tracking.listener.TrackingCallbacks
import app.util.Color2
import app.util.Logger2
import com.ixbefen.chat.corelib.domain.chat.model.RecordingOffsets
import de.galronia.app.domain.zenvivel.common.model.Show
import de.galronia.app.domain.tracking.personaldata.TrackChangeUserEmailUseCase
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.zenvivel.player.chat.compose.ChatComposeContent
import de.galronia.search.search.data.mapper.SearchResultMapperImpl
import de.galronia.search.suggestion.data.mapper.SearchSuggestionMapperImpl

class KoinFactoryLambda(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                // Each dependency is looked up by class with the two other get arguments null, so
                // a type missing from the scope makes get fail before construction.
                return TrackChangeUserEmailUseCase((scope.get(TrackingCallbacks::class, null, null) as TrackingCallbacks))
            }
            1 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return ApplicationRepositoryHolderA((scope.get(ConsentManager::class, null, null) as ConsentManager))
            }
            2 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return MonitorRepositoryHolder((scope.get(MonitorRepository::class, null, null) as MonitorRepository))
            }
            3 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                val it = (scope.get(AutoCorrectMapper::class, null, null) as AutoCorrectMapper)
                val it2 = (scope.get(ProductVariantMapper::class, null, null) as ProductVariantMapper)
                val facetMapper = (scope.get(FacetGroupMapper::class, null, null) as FacetGroupMapper)
                val it3 = (scope.get(UserHintMapper::class, null, null) as UserHintMapper)
                val it4 = (scope.get(SearchParamsMapper::class, null, null) as SearchParamsMapper)
                val it5 = (scope.get(SearchRedirectMapper::class, null, null) as SearchRedirectMapper)
                // The constructor takes the mappers in the order AutoCorrect, ProductVariant,
                // SearchRedirect, UserHint, FacetGroup, SearchParams, then the dispatcher. That
                // differs from the order they are resolved above, so any change to its parameter
                // list must be matched here argument by argument.
                return SearchResultMapperImpl(it, it2, it5, it3, facetMapper, it4, DefaultDispatcher.from(scope))
            }
            4 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return SearchSuggestionMapperImpl((scope.get(SuggestionItemMapper::class, null, null) as SuggestionItemMapper), DefaultDispatcher.from(scope))
            }
            5 -> {
                val filterModel = p1 as CategoryFilterUiModel
                // Both arguments go through string concatenation, so the message holds their
                // toString forms and ends with a space. The throwable is only part of the text,
                // not passed as its own argument.
                Logger2.instance.log("Could not map category filter " + filterModel + ' ' + "to search filter due to " + (p2 as Throwable) + ' ')
                return Unit
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // The flag is false only when the low two bits of changed are binary 10, for
                // example changed = 2; then only composer.E() runs.
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ResourceIcon(2131231131, s_2.k(Modifier, ChatComposeContent.AvatarSize), Color2.tint, 0L, 0.0f, 0.0f, composer, 3504, 112)
                } else {
                    composer.E()
                }
                return Unit
            }
            else -> {
                val timeOffset = p1 as Show.Recorded.TimeOffset
                // simpleName is nullable, so the text would read null for a class without a simple
                // name; here it gives RecordingOffsets.
                Logger2.instance.e(p2 as Throwable, "Failed to map: " + timeOffset + ' ' + "to " + RecordingOffsets::class.simpleName)
                return Unit
            }
        }
    }
}
