package search.result

import com.google.gson.reflect.TypeToken
import de.galronia.app.domain.search.result.model.SearchResultQuery

// Gson type token for (de)serializing a list of search result queries
class SearchResultQueryListType : TypeToken<ArrayList<SearchResultQuery>>()
