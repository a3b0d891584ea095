/*
 * Models an asset read by Gson, with its id under the "sys" block and its title and file under
 * "fields". It offers flat getters so callers need not walk the nested Metadata, Content, File and
 * Details classes.
 */
package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName

data class Asset(
    @SerializedName("sys")
    val metadata: Metadata,
    @SerializedName("fields")
    val content: Content
) {

    val id
        get() = metadata.id

    /**
     * This is null when the details object has no "image" entry; even when present, its width and
     * height may each be null.
     */
    val image
        get() = content.file.details.image

    val title
        get() = content.title

    val url
        get() = content.file.url

    data class Metadata(
        @SerializedName("id")
        val id: String
    )

    data class Content(
        @SerializedName("file")
        val file: File,
        @SerializedName("title")
        val title: String
    ) {

        data class File(
            @SerializedName("url")
            val url: String,
            @SerializedName("details")
            val details: Details
        ) {

            data class Details(
                @SerializedName("image")
                val image: Image?
            ) {

                data class Image(
                    @SerializedName("width")
                    val width: Int?,
                    @SerializedName("height")
                    val height: Int?
                )
            }
        }
    }
}
