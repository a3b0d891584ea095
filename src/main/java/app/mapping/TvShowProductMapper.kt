/*
 * Converts a TV show product response into a domain product that carries its base product number
 * and a typed enum value.
 */
package app.mapping

import app.mapper3.DefaultDispatcher
import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.tvshow.model.TvShowProductResponseModel
import de.galronia.app.domain.tvshow.model.TvShowProduct

class TvShowProductMapper(defaultDispatcher: DefaultDispatcher) :
    BaseMapper<TvShowProductResponseModel, TvShowProduct>(defaultDispatcher) {
    public override suspend fun mapItem(model: TvShowProductResponseModel): TvShowProduct {
        // valueOf needs an exact match with a constant name, so an unknown or differently cased
        // type throws IllegalArgumentException.
        return TvShowProduct(model.baseProductNo, TvShowProduct.Type.valueOf(model.type))
    }
}
