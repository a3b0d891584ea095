/*
 * Holds a show's video description as Gson deserializes it: an optional poster, a required screen
 * type and an optional list of Source entries, each pairing a source string with its type.
 * Equality and hashing cover every field, and a null poster or null sources hash as 0.
 */
package de.galronia.app.data.tvshow.model

import com.google.gson.annotations.SerializedName

class VideoSourceResponseModel {

    @SerializedName("poster")
    var poster: String? = null
        private set

    /**
     * The only lateinit field of the outer class, so equals, hashCode and toString throw if the
     * screenType key was absent.
     */
    @SerializedName("screenType")
    lateinit var screenType: String
        private set

    @SerializedName("sources")
    var sources: List<Source>? = null
        private set

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VideoSourceResponseModel) return false
        if (poster != o.poster) return false
        if (screenType != o.screenType) return false
        return sources == o.sources
    }

    override fun hashCode(): Int {
        var result = poster?.hashCode() ?: 0
        result = 31 * result + screenType.hashCode()
        return 31 * result + (sources?.hashCode() ?: 0)
    }

    override fun toString(): String =
        "VideoSourceResponseModel(poster=${poster}, screenType=$screenType, sources=$sources)"

    class Source {

        @SerializedName("src")
        lateinit var src: String
            private set

        @SerializedName("type")
        lateinit var type: String
            private set

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is Source) return false
            if (src != o.src) return false
            return type == o.type
        }

        /**
         * Combines both fields as 31 * hash(src) + hash(type), matching the two fields that equals
         * compares.
         */
        override fun hashCode(): Int {
            var result = src.hashCode()
            return 31 * result + type.hashCode()
        }

        override fun toString(): String =
            "Source(source=$src, type=$type)"
    }
}
