/*
 * Gson-mapped A/B test response carrying an experiment ID, a variant name and a nullable typed
 * value.
 */
package de.galronia.app.data.remoteconfig.model

import com.google.gson.annotations.SerializedName

data class AbTestResponseBody<T>(
    @SerializedName("experimentID") val experimentId: String,
    @SerializedName("variantName") val variantName: String,
    @SerializedName("value") val value: T?
) {
    companion object {
        /**
         * Keeps the ID and variant of a body of any type and swaps in a Long value.
         */
        fun withValue(body: AbTestResponseBody<*>, value: Long?) =
            with(body) { AbTestResponseBody(experimentId, variantName, value) }
    }
}
