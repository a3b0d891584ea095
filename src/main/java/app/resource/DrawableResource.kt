/*
 * Wraps an Int drawable resource id as a typed value with readable toString.
 */
package app.resource

import app.annotations.MetadataAnnotation

@MetadataAnnotation
data class DrawableResource(val value: Int) {
    override fun toString() = "DrawableResource(value=$value)"
}
