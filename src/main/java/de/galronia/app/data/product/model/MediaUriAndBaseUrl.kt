/*
 * Pairs a media entry with a base URL string; it carries no Gson annotations.
 */
package de.galronia.app.data.product.model

data class MediaUriAndBaseUrl(val mediaUri: MediaUri, val baseUrl: String)
