/*
 * Builds the registration request body from a sku and email pair. SkuAndEmail is the nested input
 * type, and mapItem copies both strings without trimming or checking the email.
 */
package app.product.mapper

import com.ixbefen.domain.mapper.BaseMapper
import de.galronia.app.data.product.model.RegisterForRenreZoRequestBody
import app.mapper3.DefaultDispatcher

class RegisterForRenreZoMapper(
    defaultDispatcher: DefaultDispatcher,
) : BaseMapper<RegisterForRenreZoMapper.SkuAndEmail, RegisterForRenreZoRequestBody>(defaultDispatcher) {
    data class SkuAndEmail(
        val sku: String,
        val email: String,
    )

    override suspend fun mapItem(item: SkuAndEmail) =
        RegisterForRenreZoRequestBody(
            sku = item.sku,
            email = item.email,
        )
}
