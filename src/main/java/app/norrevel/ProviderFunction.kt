/*
 * Implements () -> Any so that one class can act as several providers, with the returned value
 * picked by the id fixed at construction; callers must cast the result.
 */
package app.norrevel

import Ls.b_2
import Yr.M0_2
import Yr.b0_2
import Yr.f_2
import Yr.s0_2
import Z.s_2
import Zr.p_2
import com.ixbefen.domain.util.collection.immutable.EmptyImmutableList
import de.galronia.app.domain.product.model.Product
import de.galronia.app.zenvivel.common.follow.model.FollowOrigin
import de.galronia.search.search.data.dto.SearchResultResponseDto

internal class ProviderFunction(private val id: Int) : () -> Any {
    // Each id stands for one of the factory lambdas sharing this class.
    override fun invoke(): Any = when (id) {
        // Ids 0 and 6 wrap kotlinx.serialization serializers, for Product.Dimension and
        // SearchResultResponseDto.Item.
        0 -> f_2(Product.Dimension.serializer())
        1 -> "Title is null or blank"
        2 -> b0_2(M0_2.a, M0_2.a)
        3 -> s_2.a
        4 -> p_2.b
        5 -> b_2.a(FollowOrigin.PROFILE)
        6 -> f_2(SearchResultResponseDto.Item.serializer())
        else -> s0_2(EmptyImmutableList, "com.ixbefen.domain.util.collection.immutable.EmptyImmutableList").apply {
            b = emptyArray<Annotation>().asList()
        }
    }
}
