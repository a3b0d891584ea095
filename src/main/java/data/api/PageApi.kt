/*
 * Retrofit endpoints that each load one page content entry, either by page title or by id, in a
 * given locale.
 */
package data.api

import de.galronia.app.data.dynamiccontent.model.Page
import retrofit2.http.GET
import retrofit2.http.Query

interface PageApi {
    /**
     * Both endpoints send identical fixed query options, with %2C as URL-encoded commas between
     * the selected fields. Only the filter parameter differs.
     */
    @GET("entries?include=10&select=sys%2Cfields.pagetype%2Cfields.items%2Cfields.pagetitle%2Cfields.media&content_type=page")
    suspend fun fetchPageByTitle(
        @Query("fields.pagetitle") pageTitle: String,
        @Query("locale") locale: String
    ): Page

    @GET("entries?include=10&select=sys%2Cfields.pagetype%2Cfields.items%2Cfields.pagetitle%2Cfields.media&content_type=page")
    suspend fun fetchPageById(
        @Query("sys.id") id: String,
        @Query("locale") locale: String
    ): Page
}
