/*
 * Gson model for the recommendations response, nested as recommendations, then area1, then a
 * content list, with flattened accessors for callers.
 */
package de.galronia.app.data.recommendation.model

import com.google.gson.annotations.SerializedName

/**
 * DTO for JSON deserialization of recommendations API response bodies.
 */
data class RecommendationsResponseBody(
  @SerializedName("recommendations")
  private val recommendations: Recommendations
) {

  /**
   * Lets callers reach area1's content list without walking the nested wrappers.
   */
  val contents: List<Recommendations.Area.Content>
    get() = recommendations.area.items
  data class Recommendations(
    @SerializedName("area1")
    val area: Area
  ) {

    data class Area(
      @SerializedName("content")
      val items: List<Content>
    ) {

      data class Content(
        @SerializedName("data")
        private val data: Data,

        @SerializedName("attributes")
        private val attributes: Attributes?,
      ) {

        @Suppress("PropertyName")
        data class Data(
          @SerializedName("UID")
          val uId: Long,
        )

        data class Attributes(

          @SerializedName("trackingtoken")
          val trackingtoken: String?
        )

        /**
         * Shortcut to the UID held in the item's data object.
         */
        val uid: Long
          get() = data.uId

        /**
         * Null when the item has no attributes object or that object lacks trackingtoken.
         */
        val trackingToken: String?
          get() = attributes?.trackingtoken
      }
    }
  }
}
