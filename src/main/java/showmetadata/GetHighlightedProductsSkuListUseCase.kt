package showmetadata

import de.galronia.app.data.zenvivel.player.productlist.mapper.ByteArrayToHighlightedProductSkuListMapper

/** Reads the highlighted products' base skus from a show's timed metadata (used by the products manager). */
class GetHighlightedProductsSkuListUseCase(val showMetadataParser: ShowMetadataParser)

/** Parses a PRODUCT_HIGHLIGHT metadata payload; null when it holds none. */
class ShowMetadataParser(private val mapper: ByteArrayToHighlightedProductSkuListMapper) {
    suspend fun parseHighlightedProductSkus(payload: ByteArray): List<Long>? = mapper.map(payload).takeIf { it.isNotEmpty() }
}
