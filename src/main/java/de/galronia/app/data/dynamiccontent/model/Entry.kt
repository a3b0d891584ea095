/*
 * Represents an entry read by Gson, with its id and content type under "sys". Its fields stay as
 * an untyped map from field name to value.
 */
package de.galronia.app.data.dynamiccontent.model

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.annotations.SerializedName

data class Entry(
    @SerializedName("sys")
    val metadata: EntryMetadata,
    @SerializedName("fields")
    val fields: LinkedTreeMap<String, Any>
) {

    /**
     * This reads the id nested inside the content type's own sys block, not the entry's id.
     */
    val contentTypeId
        get() = metadata.contentType.metadata.id

    val id
        get() = metadata.id

    data class EntryMetadata(
        @SerializedName("id")
        val id: String,
        @SerializedName("contentType")
        val contentType: ContentType
    ) {

        data class ContentType(
            @SerializedName("sys")
            val metadata: Metadata
        ) {

            data class Metadata(
                @SerializedName("id")
                val id: String
            )
        }
    }
}
