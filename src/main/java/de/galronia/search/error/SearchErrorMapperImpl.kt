package de.galronia.search.error

import app.mapper3.DefaultDispatcher
import app.search.mapper4.SearchErrorMapper
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException
import kotlinx.serialization.SerializationException
import java.io.IOException

/**
 * A search error passes unchanged; no connection, unreadable data and HTTP 4xx/5xx answers get
 * their own cases, anything else is Unknown.
 */
class SearchErrorMapperImpl(defaultDispatcher: DefaultDispatcher) : SearchErrorMapper(defaultDispatcher) {
    override suspend fun mapEntity(value: Throwable): SearchError = when (value) {
        is SearchError -> value
        is ClientRequestException -> SearchError.HTTP.Client(value.response.status.value)
        is ServerResponseException -> SearchError.HTTP.Server(value.response.status.value)
        is SerializationException, is IllegalArgumentException -> SearchError.InvalidData
        is IOException -> SearchError.NoConnection
        else -> SearchError.Unknown(value.message, value)
    }
}
