/*
 * Captures the filter sheet inputs and, when the composition calls it, passes them to
 * `SearchResultFragment.renderFilterSheet` with the composer. It ignores the caller's changed
 * flags and derives the flags from the stored `columns` value with bit 0 set.
 */
package app.search.navigation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import app.geometry.ChangedFlags;
import de.galronia.app.search.result.SearchResultFragment;

import state.MutableStateHolder;

import androidx.compose.material3.o_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultScreenWrapper
  implements Function2
{
  public final SearchResultFragment fragment;
  public final o_2 scaffoldState;
  public final MutableStateHolder listState;
  public final Function0 onRefresh;
  public final Modifier modifier;
  public final ComposableLambdaImpl content;
  public final int columns;
  public final int spacing;

  public SearchResultScreenWrapper(SearchResultFragment fragment, o_2 scaffoldState, MutableStateHolder listState, Function0 onRefresh, Modifier modifier, ComposableLambdaImpl content, int columns, int spacing)
  {
    this.fragment = fragment;
    this.scaffoldState = scaffoldState;
    this.listState = listState;
    this.onRefresh = onRefresh;
    this.modifier = modifier;
    this.content = content;
    this.columns = columns;
    this.spacing = spacing;
  }

  @Override
  public final Object invoke(Object object0, Object object1)
  {
    Composer composer = (Composer)object0;
    ((Number)object1).intValue();

    // The flags are `columns | 1` run through `ChangedFlags.update`. For example, `columns` 4
    // gives `update(5)`, and `columns` 5 also gives `update(5)`.
    int flags = ChangedFlags.update(this.columns | 0x1);
    // `spacing` goes after the flags as the last argument, not next to `columns`.
    this.fragment.renderFilterSheet(this.scaffoldState, 
        this.listState, 
        this.onRefresh, 
        this.modifier, 
        this.content, 
        composer, 
        flags, 
        this.spacing);
    return Unit.INSTANCE;
  }
}
