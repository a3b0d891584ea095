/*
 * Promotion data as it is tracked, with an optional creative and a content type.
 */
package promotion.tracking

data class PromotionItem(val id: String, val name: String, val creative: String?, val contentType: String)
