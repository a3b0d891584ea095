/*
 * Sealed marker interface with no members, implemented by request bodies that carry the origin
 * field.
 */
package de.galronia.app.data.wishlist.remote.model

sealed interface WithOriginRequestBodyParameter
