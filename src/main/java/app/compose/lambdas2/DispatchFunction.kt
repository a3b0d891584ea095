/*
 * Implements a one-argument function whose behavior is fixed by the integer selector given at
 * construction. Each call casts the argument to the type that the selector's branch expects. The
 * branch then reads a field, computes a packed coordinate, draws, or fills a module with Koin
 * definitions. Selectors 0 to 12 have their own branches, and any other value falls to a branch
 * that only checks that the argument is a Long. The selector is a final field and no other state
 * is kept, so an instance runs the same branch on every call.
 */
package app.compose.lambdas2

import app.checkout.CheckoutRepository
import app.di4.DefinitionDispatcher2
import app.di4.DefinitionFactory5
import app.di4.DefinitionFactory6
import app.di4.DefinitionFactory7
import app.di4.DefinitionFunction
import app.di4.DefinitionLambda
import app.di4.FactoryDispatcher
import app.di4.KoinFactoryDispatcher
import app.di4.ModuleDefinition3
import app.di4.ModuleDefinitionFactory
import app.di4.ModuleFactoryDispatcher
import app.di4.ServiceDefinitions
import app.di5.DataSourceFactories
import app.di5.KoinFactoryAction
import app.di5.KoinFactoryLambda
import app.di5.KoinFactoryMapper
import app.di5.MapperFactories
import app.di5.ModuleFactories
import app.di5.TrackingFactories
import app.http.client2.HttpClientProvider
import app.search.api.SearchApi
import app.search.factory.FilterValueMapping
import app.search.factory.ViewModelFactoryB
import app.search.factory.ViewModelFactoryC
import app.search.factory.ViewModelFactoryD
import app.search.mapper4.SearchErrorMapper
import app.theme.AppColors
import app.ui.filter.FilterLambdaHolder
import de.galronia.app.search.result.model.CategoryFilterUiModel
import de.galronia.app.zenvivel.creatorslider.model.CreatorSliderUiModel
import kotlin.reflect.KClass
import org.koin.core.definition.Kind
import search.mapper.AutoCorrectMapper
import search.mapper.BasePriceMapper
import search.mapper.CurrentPriceMapper
import search.mapper.DetailedNameMapper
import search.mapper.DetailedPriceMapper
import search.mapper.DisplayPriceMapper
import search.mapper.FacetGroupCombinedMapper
import search.mapper.FacetGroupMapper
import search.mapper.FacetGroupOptionMapper
import search.mapper.ProductReviewMapper
import search.mapper.ProductSwatchMapper
import search.mapper.ProductVariantMapper
import search.mapper.SearchAppliedParamsMapper
import search.mapper.SearchCountryCodeMapper
import search.mapper.SearchFilterGroupMapper
import search.mapper.SearchFilterGroupNameMapper
import search.mapper.SearchFilterGroupOptionMapper
import search.mapper.SearchParamsMapper
import search.mapper.SearchRedirectFiltersMapper
import search.mapper.SearchRedirectMapper
import search.mapper.SearchRequestSalesChannelMapper
import search.mapper.SearchRequestSortMapper
import search.mapper.SearchResultMapper
import search.mapper.SearchResultTransformMapper
import search.mapper.SearchStringFilterMapper
import search.mapper.StandardFacetGroupMapper
import search.mapper.StringMapper
import search.mapper.UserHintMapper
import search.mapper.VariantDetailsMapper
import search.mapper.VariantImageMapper
import jalrezo.StreamSearchFactory

/**
 * The selector is set once at construction and picks the branch in invoke. Values outside 0 to 12
 * all reach the else branch.
 */
class DispatchFunction(@JvmField val selector: Int) : (Any?) -> Any? {
    /**
     * Each branch casts v with a non-null cast, so a null argument, or one of the wrong type,
     * throws instead of producing a result. Branches return a value, Unit, or null (only branch 2
     * can return null).
     */
    override fun invoke(v: Any?): Any? = when (selector) {
        0 -> (v as CategoryFilterUiModel).value
        // The receiver, cast to I.r_2, goes to Ab.a_2.f together with a fixed label string, and
        // I.c_2 is applied to whatever that returns.
        1 -> I.c_2(Ab.a_2.f(v as I.r_2, "\$this\$item"))

        2 -> {
            val layoutState: Y.j_2 = v as Y.I_2
            // If d() returns null, the branch returns null and j1.g_2 is never called.
            val number = layoutState.d()
            if (number != null) {
                val intValue = number.toInt()
                val packed = layoutState.f
                // Only the low 32 bits of f are used. For example, a low half of 300 and a d() of
                // 120 give a first argument of 180. The second argument is always 0.
                j1.g_2((0xffffffffL and packed).toInt() - intValue, 0)
            } else {
                null
            }
        }

        3 -> (v as O3.G_2).i
        4 -> {
            // The cast is the branch's only effect: a null argument, or one of another type,
            // throws; otherwise the result is Unit.
            v as androidx.compose.ui.layout.v_2.a_2
            Unit
        }

        5 -> {
            val scope = v as E0.e_2
            val color = AppColors.lineColor
            // Diagonal line from the top-right to the bottom-left corner.
            val start = (Float.fromBits((scope.c() shr 32).toInt()).toRawBits().toLong() shl 32) or
                    (0.0f.toRawBits().toLong() and 0xffffffffL)
            // The start point above keeps the high half of c() and has a zero low half. The end
            // point takes the low half of c() and has a zero high half, so the two points swap
            // which coordinate is zero.
            val height = Float.fromBits((scope.c() and 0xffffffffL).toInt())
            val zero = 0.0f.toRawBits().toLong()
            // The zero goes into the high half and height into the low half. The last argument is
            // whatever r1(1) returns.
            scope.X(color, start, (0xffffffffL and height.toRawBits().toLong()) or (zero shl 32), scope.r1(1))
            Unit
        }

        6 -> (v as e1.s_2).let {
            // The builder starts with "[", then b, then a comma and a space. C0.p_2.f receives it
            // together with c and the closing ')'.
            C0.p_2.f(StringBuilder("[").append(it.b).append(", "), it.c, ')')
        }

        7 -> (v as CreatorSliderUiModel).creatorId
        8 -> {
            val module = v as Ks.a_2
            // Every definition below shares this qualifier, the null third argument and the one
            // empty secondary-type list.
            val scopeQualifier = Ns.c_2.e
            // In Koin, Kind.Factory builds a new instance on each resolution. It applies to the 31
            // entries wrapped by Is.a_2.
            val kind = Kind.Factory
            val secondaryTypes = emptyList<KClass<*>>()
            // Each entry pairs a mapper class with its own factory object. The integer passed to
            // each constructor differs per entry, e.g. ViewModelFactoryC(0) here and
            // ViewModelFactoryC(1) for SearchFilterGroupMapper, so an added entry needs its own
            // number chosen, not only its class.
            module.a(Is.a_2(Hs.a_2(scopeQualifier, AutoCorrectMapper::class, null, ViewModelFactoryC(0), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, BasePriceMapper::class, null, FilterValueMapping(0), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, CurrentPriceMapper::class, null, FactoryDispatcher(27), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, DetailedNameMapper::class, null, ModuleFactories(8), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, DetailedPriceMapper::class, null, MapperFactories(4), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, DisplayPriceMapper::class, null, DefinitionFactory5(29), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, FacetGroupCombinedMapper::class, null, KoinFactoryDispatcher(26), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, FacetGroupMapper::class, null, DefinitionFactory6(28), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, FacetGroupOptionMapper::class, null, FilterValueMapping(1), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, StandardFacetGroupMapper::class, null, DefinitionLambda(27, 0.toByte()), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, StringMapper::class, null, KoinFactoryAction(2), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, ProductReviewMapper::class, null, KoinFactoryMapper(2), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, ProductSwatchMapper::class, null, DefinitionFactory7(28), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, ProductVariantMapper::class, null, ViewModelFactoryD(0), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchFilterGroupNameMapper::class, null, DefinitionFunction(29), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchAppliedParamsMapper::class, null, ModuleFactoryDispatcher(29), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchCountryCodeMapper::class, null, ViewModelFactoryB(1), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchFilterGroupMapper::class, null, ViewModelFactoryC(1), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchRequestSalesChannelMapper::class, null, KoinFactoryDispatcher(25), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchFilterGroupOptionMapper::class, null, DefinitionFactory6(27), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchParamsMapper::class, null, DefinitionLambda(26, 0.toByte()), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchRedirectFiltersMapper::class, null, KoinFactoryMapper(1), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchRedirectMapper::class, null, DefinitionFactory7(27), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchRequestSortMapper::class, null, DefinitionDispatcher2(29), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchResultMapper::class, null, DefinitionFunction(28), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchResultTransformMapper::class, null, ModuleFactoryDispatcher(28), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchStringFilterMapper::class, null, ViewModelFactoryB(0), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, UserHintMapper::class, null, ModuleDefinitionFactory(29), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, VariantDetailsMapper::class, null, TrackingFactories(4), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, VariantImageMapper::class, null, KoinFactoryLambda(3), kind, secondaryTypes), 0))
            module.a(Is.a_2(Hs.a_2(scopeQualifier, SearchErrorMapper::class, null, ServiceDefinitions(29), kind, secondaryTypes), 0))
            // The last three entries use Kind.Singleton, which in Koin keeps one shared instance,
            // and are wrapped by Is.f_2 instead of Is.a_2.
            val singletonKind = Kind.Singleton
            module.a(Is.f_2(Hs.a_2(scopeQualifier, HttpClientProvider::class, null, ModuleDefinition3(29, 0.toByte()), singletonKind, secondaryTypes), 0))
            module.a(Is.f_2(Hs.a_2(scopeQualifier, SearchApi::class, null, DataSourceFactories(6), singletonKind, secondaryTypes), 0))
            module.a(Is.f_2(Hs.a_2(scopeQualifier, CheckoutRepository::class, null, StreamSearchFactory(1), singletonKind, secondaryTypes), 0))
            // The module is changed in place through a(), and the branch itself returns Unit.
            Unit
        }

        9 -> {
            val scope = v as E0.c_2
            val drawContext = scope.s1()
            // Read before anything is changed so that the finally block can hand it back.
            val previousSize = drawContext.d()
            // This call is made before the try, so a throw from it skips the finally block;
            // everything after it is covered.
            drawContext.a().o()
            // The clip rectangle spans every horizontal position and runs from y 0 down to
            // Float.MAX_VALUE, with 1 as the final argument.
            try {
                // Clip the content so nothing is drawn above the top edge.
                drawContext.a.e(-Float.MAX_VALUE, 0.0f, Float.MAX_VALUE, Float.MAX_VALUE, 1)
                // L1 runs while that clip is in effect.
                scope.L1()
            } finally {
                // Runs even when L1 throws, so drawContext always gets previousSize back once the
                // try has been entered.
                C0.d_2.g(drawContext, previousSize)
            }
            Unit
        }

        10 -> (v as x.i_2).let {
            val first = it.a
            // a goes into the high 32 bits and b into the low 32; e.g. 1.0f and 2.0f give
            // 0x3F80000040000000. The mask stops a negative raw value, such as that of -1.0f, from
            // sign-extending into the high half.
            val second = it.b
            // Packs the two floats into a single long.
            B0.k_2((first.toRawBits().toLong() shl 32) or (second.toRawBits().toLong() and 0xffffffffL))
        }

        11 -> {
            // Passes v with the fixed arguments 5, null, the shared empty lambda and 6. The branch
            // returns Unit whatever e yields.
            H.A_2.e(v as H.A_2, 5, null, FilterLambdaHolder.emptyLambda, 6)
            Unit
        }

        // This is the same L1 call as in branch 9, but with no clip and no restore around it.
        12 -> {
            (v as E0.c_2).L1()
            Unit
        }

        else -> {
            (v as Long).toLong()
            // Any selector outside 0 to 12 lands here. The Long cast above is the only effect, so
            // a null or non-Long argument throws and anything else yields Unit.
            Unit
        }
    }
}
