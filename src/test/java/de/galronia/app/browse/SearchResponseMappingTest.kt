/*
 * Decodes a search response's JSON into SearchResultResponseDto and passes the applied filters of
 * its search parameters through SearchFilterGroupMapperImpl, built from the real name and option
 * mappers. It checks that blank option values are removed and that a group with no values left
 * disappears.
 */
package de.galronia.app.browse

import de.galronia.search.search.data.dto.FilterGroupNameDto
import de.galronia.search.search.data.dto.SearchResultResponseDto
import de.galronia.search.search.data.mapper.SearchFilterGroupMapperImpl
import de.galronia.search.search.data.mapper.SearchFilterGroupOptionMapperImpl
import de.galronia.search.search.domain.model.SearchFilterGroupName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.mapper.StringMapper
import search.mapping.FilterGroupNameMapper

/** The applied filters of a search response become the result's filter groups. */
@RunWith(RobolectricTestRunner::class)
class SearchResponseMappingTest {

    /**
     * Unknown keys in the payload are skipped rather than failing the decode, so the test JSON may
     * carry fields the DTO does not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }

    @Test
    fun appliedFiltersOfAResponseBecomeFilterGroups() = runBlocking {
        // The brand filter has one real value and one blank; the colour family filter has only a
        // blank, so removing blanks empties it.
        val dto = json.decodeFromString<SearchResultResponseDto>(
            """{"service_took":3,"total_hits":1,"hits":[{"base_product_no":"123456","category_path":"mode/kleider"}],
               "search_params":{"page":0,"size":20,"sort":"RELEVANCY","country_code":"DE",
               "filters":{"brand_filter":["Ella"," "],"color_family_filter":[" "]}}}"""
        )
        assertEquals("123456", dto.hits!!.single().baseProductNo)

        // The option mapper gets an identity string mapper, so the asserted option values are the
        // raw strings from the JSON.
        val identity = object : StringMapper(Dispatchers.Unconfined) {
            override suspend fun mapEntity(value: String) = value
        }
        // Every mapper runs on Dispatchers.Unconfined, so the whole mapping runs on the
        // runBlocking thread.
        val mapper = SearchFilterGroupMapperImpl(
            FilterGroupNameMapper(Dispatchers.Unconfined),
            SearchFilterGroupOptionMapperImpl(identity, Dispatchers.Unconfined),
            Dispatchers.Unconfined,
        )
        // The filters map becomes a list of key and values pairs, which is the input mapValid
        // takes.
        val groups = mapper.mapValid(dto.searchParams!!.filters!!.toList())

        // Blank values are dropped, and a group left without options is dropped with them.
        assertEquals(1, groups.size)
        assertEquals(SearchFilterGroupName.BRAND, groups.single().name)
        assertEquals(listOf("Ella"), groups.single().options.map { it.value })
        // The brand_filter key decodes to FilterGroupNameDto.BRAND and, being the JSON's first
        // key, comes first in the decoded map.
        assertEquals(FilterGroupNameDto.BRAND, dto.searchParams!!.filters!!.keys.first())
    }
}
