/*
 * Builds the search suggestion screen as a Scaffold, with a top bar holding the search field and a
 * cancel button, a body chosen from the UI state, and a snackbar host for error messages. The body
 * shows the search history or the suggestion results, depending on the state's type. All user
 * actions leave these composables through a single callback of SearchSuggestionExposedUiEvent
 * values. An error state triggers a snackbar that is shown once for each distinct state value.
 */
package de.galronia.app.search.suggestion.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.galronia.app.R
import de.galronia.app.common.compose.SearchWidget
import app.compose.lambdas4.SuggestionList
import de.galronia.app.search.suggestion.model.SearchSuggestionExposedUiEvent
import de.galronia.app.search.suggestion.model.SearchSuggestionUiState
import kotlinx.coroutines.launch

@Composable
fun SearchSuggestionScreen(
  searchSuggestionUiState: SearchSuggestionUiState,
  snackbarHostState: SnackbarHostState,
  snackbarBottomPadding: Dp,
  orientation: Int,
  onSearchSuggestionExposedUiEvent: (uiEvent: SearchSuggestionExposedUiEvent) -> Unit,
  modifier: Modifier = Modifier
) {
  // The top bar only casts a shadow for orientation value 2
  val topBarElevation = if (orientation == 2) dimensionResource(R.dimen.elevation_small) else Dp.Unspecified
  // The white background and the 16dp top padding sit outside the Scaffold. The paddingValues that
  // the Scaffold hands to its content keep the body clear of the top bar and the snackbar area.
  Scaffold(
    modifier = modifier.background(Color.White).padding(top = 16.dp),
    content = { paddingValues ->
      SearchSuggestionContent(
        modifier = Modifier.padding(paddingValues),
        snackbarHostState = snackbarHostState,
        searchSuggestionUiState = searchSuggestionUiState,
        onSearchSuggestionExposedUiEvent = onSearchSuggestionExposedUiEvent
      )
    },
    snackbarHost = {
      SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.padding(bottom = snackbarBottomPadding)
      )
    },
    topBar = {
      Surface(shadowElevation = topBarElevation) {
        // The Row lets the search widget's weight(1f) take whatever width the cancel button
        // leaves.
        // Intrinsic height, so the cancel button's fillMaxHeight matches the search field.
        Row(modifier = Modifier.height(IntrinsicSize.Min)) {
          // SearchBar emits both the search field and the cancel button directly into this Row.
          SearchBar(
            state = searchSuggestionUiState,
            onEvent = onSearchSuggestionExposedUiEvent,
            modifier = Modifier.weight(1f)
          )
        }
      }
    }
  )
}

@Composable
fun SearchSuggestionContent(
  searchSuggestionUiState: SearchSuggestionUiState,
  snackbarHostState: SnackbarHostState,
  onSearchSuggestionExposedUiEvent: (uiEvent: SearchSuggestionExposedUiEvent) -> Unit,
  modifier: Modifier
) {
  // History states show the history list with extra top spacing. Result states show the suggestion
  // list, wrapping each clicked item in SuggestionItemClick. Any other state shows no body.
  when (searchSuggestionUiState) {
    is SearchSuggestionUiState.WithoutResults.SearchHistory ->
      SuggestionList(
        modifier = modifier.padding(top = 24.dp),
        items = searchSuggestionUiState.searchHistoryItems,
        onUiEvent = onSearchSuggestionExposedUiEvent
      )
    is SearchSuggestionUiState.WithResults ->
      SearchSuggestionList(
        modifier = modifier,
        suggestionItems = searchSuggestionUiState.suggestionItems,
        onEvent = { onSearchSuggestionExposedUiEvent(SearchSuggestionExposedUiEvent.SuggestionItemClick(it)) }
      )
    else -> {}
  }
  // This check is kept apart from the when, so the snackbar is raised no matter which body branch
  // ran.
  if (searchSuggestionUiState is SearchSuggestionUiState.WithErrorMessage) {
    ErrorSnackbarLaunchedEffect(searchSuggestionUiState, snackbarHostState)
  }
}

@Composable
fun SearchBar(
  state: SearchSuggestionUiState,
  onEvent: (SearchSuggestionExposedUiEvent) -> Unit,
  modifier: Modifier
) {
  // Only the query of the first composition is used
  val searchQuery = remember { (state as? SearchSuggestionUiState.WithResults.Complete)?.searchQuery.orEmpty() }
  // Each edit sends TextChanged, and the keyboard search action sends the field's current text as
  // the search term. Focus is requested so the field is ready for typing.
  SearchWidget(
    modifier = modifier,
    text = searchQuery,
    onValueChange = { onEvent(SearchSuggestionExposedUiEvent.TextChanged(query = it)) },
    onSearch = { onEvent(SearchSuggestionExposedUiEvent.OnPerformSearchKeyAction(searchTerm = it)) },
    widgetIsEnabled = true,
    requestFocus = true
  )
  // The button is styled as plain text, with a transparent container and no elevation, border or
  // padding. Its fillMaxHeight only matches the search field because the caller's Row measures
  // with intrinsic minimum height.
  Button(
    onClick = { onEvent(SearchSuggestionExposedUiEvent.NavigateBack) },
    modifier = Modifier.fillMaxHeight().padding(end = 16.dp).clip(RectangleShape),
    colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent, contentColor = Color.Black),
    elevation = null,
    border = null,
    contentPadding = PaddingValues()
  ) {
    // The label uses the platform's own cancel string.
    Text(text = stringResource(android.R.string.cancel))
  }
}

@Composable
fun ErrorSnackbarLaunchedEffect(
  searchSuggestionUiState: SearchSuggestionUiState.WithErrorMessage,
  snackbarHostState: SnackbarHostState
) {
  val coroutineScope = rememberCoroutineScope()
  // The message is resolved during composition, because stringResource is composable and cannot be
  // called inside the effect.
  val errorMessage = stringResource(searchSuggestionUiState.messageResId)
  // Keying the effect on the state object means an equal state does not show the snackbar again,
  // while a new error state does.
  LaunchedEffect(searchSuggestionUiState) {
    // The coroutine is launched in the remembered composition scope, so a key change that restarts
    // the effect does not cancel a snackbar that is already showing.
    coroutineScope.launch {
      snackbarHostState.showSnackbar(errorMessage)
    }
  }
}
