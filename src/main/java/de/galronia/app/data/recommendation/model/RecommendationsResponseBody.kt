package de.galronia.app.data.recommendation.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * DTO for JSON deserialization of recommendations API response bodies.
 */
data class RecommendationsResponseBody(
  @b_2("recommendations")
  private val recommendations: Recommendations
) {

  /**
   * Only area1 is read; its content list is exposed flat.
   */
  val contents: List<Recommendations.Area.Content>
    get() = recommendations.area.items
  data class Recommendations(
    @b_2("area1")
    val area: Area
  ) {

    data class Area(
      @b_2("content")
      val items: List<Content>
    ) {

      data class Content(
        @b_2("data")
        private val data: Data,

        @b_2("attributes")
        private val attributes: Attributes?,
      ) {

        @Suppress("PropertyName")
        data class Data(
          @b_2("UID")
          val uId: Long,
        )

        data class Attributes(

          @b_2("trackingtoken")
          val trackingtoken: String?
        )

        /**
         * Data is non-null, so every content entry must carry a UID.
         */
        val uid: Long
          get() = data.uId

        /**
         * Null when attributes are absent or have no token.
         */
        val trackingToken: String?
          get() = attributes?.trackingtoken
      }
    }
  }
}
