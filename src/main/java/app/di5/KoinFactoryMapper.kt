/*
 * Bundles unrelated two-argument callbacks, chosen per call by caseIndex. Cases 0 to 2 build
 * objects from a Scope, 3 and 4 log failures, 5 and the else branch return a key from an item, 6
 * draws an icon, and 7 builds a message string. Every index above 7 reaches the else branch, and
 * each case casts its arguments unchecked.
 */
package app.di5

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.image.ResourceIcon
import app.config.holder2.LocalizedConfigRepositoryReference
import app.tallevik.TalleVik
import app.di.ParametersHolder
import app.di.Scope
import app.mapper3.DefaultDispatcher
import search.mapper.FacetGroupCombinedMapper
import search.mapper.StandardFacetGroupMapper
import search.mapping.DispatcherProvider
import app.util.Color2
import app.util.Logger2
import app.util.LoggerHolder
import co.touchlab.kermit.Severity
import de.galronia.app.search.filter.model.FilterGroupUiModel
import de.galronia.app.zenvivel.feed.mapper.FeedMapper
import de.galronia.app.zenvivel.feed.post.carousel.model.PostCarouselItemUiModel
import de.galronia.search.search.data.mapper.FacetGroupListMapper

class KoinFactoryMapper(val caseIndex: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.caseIndex) {
            0 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return LocalizedConfigRepositoryReference((scope.get(TalleVik::class, null, null) as TalleVik))
            }
            1 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                return DispatcherProvider(DefaultDispatcher.from(scope))
            }
            2 -> {
                val scope = p1 as Scope
                val params = p2 as ParametersHolder
                // The dispatcher is the first constructor argument here, ahead of the two facet
                // mappers resolved from the scope.
                return FacetGroupListMapper(DefaultDispatcher.from(scope), (scope.get(StandardFacetGroupMapper::class, null, null) as StandardFacetGroupMapper), (scope.get(FacetGroupCombinedMapper::class, null, null) as FacetGroupCombinedMapper))
            }
            3 -> {
                val showInfo = p1 as FeedMapper.ShowAndUpcomingShowInfoAndFollowingState
                Logger2.instance.e(p2 as Throwable, "There was an error mapping the recorded stream show with id " + showInfo)
                return Unit
            }
            4 -> {
                val s = p1 as String
                val throwable = p2 as Throwable
                val logger = LoggerHolder.logger
                // s is the whole message, and the ordered Severity check drops it only when the
                // configured minimum is above Error, such as Assert.
                if (logger.config.minSeverity <= Severity.Error) {
                    logger.logError(s, throwable)
                }
                return Unit
            }
            5 -> {
                // The result depends only on the item's trackingInfoKey; the Int is cast but does
                // not affect it.
                p1 as Int
                return (p2 as PostCarouselItemUiModel).trackingInfoKey
            }
            6 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                if (composer.p(changed and 1, (changed and 3) != 2)) {
                    ResourceIcon(2131231133, Modifier, Color2.tint, 0L, 0.0f, 0.0f, composer, 3504, 112)
                } else {
                    composer.E()
                }
                return Unit
            }
            // For example, 3 and "timeout" give the fixed prefix followed by code 3 and message
            // timeout. A non-Int or non-String argument throws ClassCastException.
            7 -> return "AppsFlyer failed to start with error code " + (p1 as Int) + " and message " + (p2 as String)
            else -> {
                p1 as Int
                return (p2 as FilterGroupUiModel).key
            }
        }
    }
}
