package de.galronia.app.data.dynamiccontent.model

import com.google.gson.internal.LinkedTreeMap
import com.google.gson.annotations.SerializedName as b_2

/**
 * Fields stay an untyped string-keyed map that iterates in insertion order; callers must cast the
 * values themselves.
 */
data class Entry(
    @b_2("sys")
    val metadata: EntryMetadata,
    @b_2("fields")
    val fields: LinkedTreeMap<String, Any>
) {

    /**
     * This is the content type's id, which is separate from the entry's own id below.
     */
    val contentTypeId
        get() = metadata.contentType.metadata.id

    val id
        get() = metadata.id

    data class EntryMetadata(
        @b_2("id")
        val id: String,
        @b_2("contentType")
        val contentType: ContentType
    ) {

        data class ContentType(
            @b_2("sys")
            val metadata: Metadata
        ) {

            data class Metadata(
                @b_2("id")
                val id: String
            )
        }
    }
}
