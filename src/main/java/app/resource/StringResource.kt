/*
 * Wraps an Int string resource id; the companion format builds the same text as toString without
 * needing an instance.
 */
package app.resource

import app.annotations.MetadataAnnotation

@MetadataAnnotation
data class StringResource(val value: Int) {

    companion object {
        fun format(resId: Int) = "StringResource(value=$resId)"
    }

    override fun toString(): String {
        return format(value)
    }
}
