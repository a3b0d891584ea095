/*
 * Retrofit endpoint that fetches the category tree JSON, with the country code inserted into the
 * file path.
 */
package app.category

import retrofit2.http.GET
import retrofit2.http.Path

interface CategoryApi {

    @GET("files/c/categories/de_{country_code}/category-tree.json")
    suspend fun fetchCategoryTree(@Path("country_code") countryCode: String): CategoriesResponse
}
