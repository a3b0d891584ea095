/*
 * Captures everything the search result screen needs and, when the composition calls it, passes it
 * all to `SearchResultFragment.renderSearchResults` together with the composer. The changed-flags
 * argument it receives is ignored. The flags come instead from a fixed constant run through
 * `ChangedFlags.update`, so every call passes the same flags.
 */
package app.search.navigation;

import app.geometry.ChangedFlags;
import app.nav.api.NavHost;
import de.galronia.app.search.filter.FilterSelectionViewModel;
import de.galronia.app.search.result.SearchResultFragment;
import de.galronia.app.search.result.model.SearchResultUiState;

import state.MutableStateHolder;

import androidx.compose.material3.o_2;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchResultContent
  implements Function2
{
  public final SearchResultFragment fragment;
  public final MutableStateHolder listState;
  public final MutableStateHolder gridState;
  public final o_2 scaffoldState;
  public final SearchResultUiState uiState;
  public final NavHost pagingItems;
  public final int columns;
  public final int spacing;
  public final FilterSelectionViewModel filterViewModel;
  public final Function1 onItemClick;
  public final Function0 onRetry;
  public final Function0 onBack;

  /**
   * The trailing `i` is accepted but never stored or used.
   */
  public SearchResultContent(SearchResultFragment fragment, MutableStateHolder listState, MutableStateHolder gridState, o_2 scaffoldState, SearchResultUiState uiState, NavHost pagingItems, int columns, int spacing, FilterSelectionViewModel filterViewModel, Function1 onItemClick, Function0 onRetry, Function0 onBack, int i)
  {
    this.fragment = fragment;
    this.listState = listState;
    this.gridState = gridState;
    this.scaffoldState = scaffoldState;
    this.uiState = uiState;
    this.pagingItems = pagingItems;
    this.columns = columns;
    this.spacing = spacing;
    this.filterViewModel = filterViewModel;
    this.onItemClick = onItemClick;
    this.onRetry = onRetry;
    this.onBack = onBack;
  }

  @Override
  public final Object invoke(Object object0, Object object1)
  {
    Composer composer = (Composer)object0;
    ((Number)object1).intValue();

    int flags = ChangedFlags.update(805306423);
    // The captured values go in the same order they were stored, followed by the composer and the
    // flags, which are the last two parameters of `renderSearchResults`.
    this.fragment.renderSearchResults(this.listState, 
        this.gridState, 
        this.scaffoldState, 
        this.uiState, 
        this.pagingItems, 
        this.columns, 
        this.spacing, 
        this.filterViewModel, 
        this.onItemClick, 
        this.onRetry, 
        this.onBack, 
        composer, 
        flags);
    return Unit.INSTANCE;
  }
}
