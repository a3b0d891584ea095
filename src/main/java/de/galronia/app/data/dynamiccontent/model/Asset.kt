package de.galronia.app.data.dynamiccontent.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The getters below only flatten the nested metadata and content; nothing is copied or checked.
 */
data class Asset(
    @b_2("sys")
    val metadata: Metadata,
    @b_2("fields")
    val content: Content
) {

    val id
        get() = metadata.id

    /**
     * Null when the file details carry no image; width and height can each be null as well.
     */
    val image
        get() = content.file.details.image

    val title
        get() = content.title

    val url
        get() = content.file.url

    data class Metadata(
        @b_2("id")
        val id: String
    )

    data class Content(
        @b_2("file")
        val file: File,
        @b_2("title")
        val title: String
    ) {

        data class File(
            @b_2("url")
            val url: String,
            @b_2("details")
            val details: Details
        ) {

            data class Details(
                @b_2("image")
                val image: Image?
            ) {

                data class Image(
                    @b_2("width")
                    val width: Int?,
                    @b_2("height")
                    val height: Int?
                )
            }
        }
    }
}
