/*
 * Replays a call to CreatorProfileLayoutKt.loadedProducts. The constructor captures a scope
 * object, the loaded products state, the product click callback, modifier, product filter, list
 * state and a change mask. invoke forwards the first six with the Composer and the adjusted mask,
 * returning Unit.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LoadedProductsLambda implements Function2 {
  public final e1.P_2 lazyScope;
  /**
   * Typed as the Loaded variant, so only products state already in that variant can be captured
   * here, unlike ProductsLambda, which takes the general state.
   */
  public final CreatorProfileProductsUiState.Loaded loadedState;
  public final Function1 onProductClick;
  public final androidx.compose.ui.b_2 modifier;
  public final TrackedIndexRange productFilter;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;
  public final int changed;

  public LoadedProductsLambda(e1.P_2 lazyScope, CreatorProfileProductsUiState.Loaded loadedState, Function1 onProductClick, androidx.compose.ui.b_2 modifier, TrackedIndexRange productFilter, androidx.compose.foundation.lazy.b_2 lazyListState, int changed) {
    this.lazyScope = lazyScope;
    this.loadedState = loadedState;
    this.onProductClick = onProductClick;
    this.modifier = modifier;
    this.productFilter = productFilter;
    this.lazyListState = lazyListState;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    e1.P_2 lazyScope = this.lazyScope;
    CreatorProfileProductsUiState.Loaded loadedState = this.loadedState;
    Function1 onProductClick = this.onProductClick;
    androidx.compose.ui.b_2 modifier = this.modifier;
    TrackedIndexRange productFilter = this.productFilter;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    // Bit 0 is ORed in first, so a stored 0 reaches ChangedFlags.update as 1.
    int changedFlags = ChangedFlags.update(this.changed | 1);
    CreatorProfileLayoutKt.loadedProducts(lazyScope, loadedState, onProductClick, modifier, productFilter, lazyListState, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
