/*
 * Captures the inputs of CreatorProfileLayoutKt.products so the products section can be invoked
 * again with only a Composer. invoke forwards products state, filter, click callback, modifier and
 * list state in that order, then the Composer and a derived mask, and returns Unit.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState;

import app.geometry.ChangedFlags;
import app.ui.TrackedIndexRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProductsLambda implements Function2 {
  /**
   * The general state type, so any variant of it is carried unchanged.
   */
  public final CreatorProfileProductsUiState productsState;
  public final TrackedIndexRange filter;
  public final Function1 onProductClick;
  public final androidx.compose.ui.b_2 modifier;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;
  public final int changed;

  public ProductsLambda(CreatorProfileProductsUiState productsState, TrackedIndexRange filter, Function1 onProductClick, androidx.compose.ui.b_2 modifier, androidx.compose.foundation.lazy.b_2 lazyListState, int changed) {
    this.productsState = productsState;
    this.filter = filter;
    this.onProductClick = onProductClick;
    this.modifier = modifier;
    this.lazyListState = lazyListState;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // A first argument that is not a Composer fails the cast with ClassCastException.
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileProductsUiState productsState = this.productsState;
    TrackedIndexRange filter = this.filter;
    Function1 onProductClick = this.onProductClick;
    androidx.compose.ui.b_2 modifier = this.modifier;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    // Bit 0 is ORed into the stored mask before ChangedFlags.update, so a stored 2 is passed in as
    // 3.
    int changedFlags = ChangedFlags.update(this.changed | 1);
    CreatorProfileLayoutKt.products(productsState, filter, onProductClick, modifier, lazyListState, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
