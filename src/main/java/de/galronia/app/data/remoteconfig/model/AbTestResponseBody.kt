package de.galronia.app.data.remoteconfig.model

import com.google.gson.annotations.SerializedName as b_2

data class AbTestResponseBody<T>(
    @b_2("experimentID") val experimentId: String,
    @b_2("variantName") val variantName: String,
    @b_2("value") val value: T?
) {
    companion object {
        /**
         * Keeps the experiment ID and variant name, but gives the body a Long value.
         */
        fun withValue(body: AbTestResponseBody<*>, value: Long?) =
            with(body) { AbTestResponseBody(experimentId, variantName, value) }
    }
}
