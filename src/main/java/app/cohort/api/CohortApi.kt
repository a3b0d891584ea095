/*
 * Retrofit call that fetches the personalization cohort for a device; a null userId drops that
 * query parameter.
 */
package app.cohort.api

import de.galronia.app.data.cohort.remote.model.CohortResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

internal interface CohortApi {

    @GET("prs/personalization/cohorts")
    suspend fun fetchCohort(
        @Query("deviceId") deviceId: String,
        @Query("userId") userId: String?
    ): CohortResponseBody
}
