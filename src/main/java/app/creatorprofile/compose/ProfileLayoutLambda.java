/*
 * Stores all inputs of CreatorProfileLayoutKt.profileLayout so the whole profile layout can be run
 * again later from just a Composer. The constructor captures thirteen values: profile, follow,
 * streams and products states, tab state, list and filter objects, four callbacks, modifier and
 * list state. invoke reads them into locals and passes them in the same order with the Composer
 * and a fixed mask, returning Unit. Its streams field takes the general streams state, while the
 * other stream-carrying lambdas in this package take the Complete variant.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState;

import app.geometry.ChangedFlags;
import launcher.ActivityResultLauncherHolder;
import app.ui.TrackedIndexRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileLayoutLambda implements Function2 {
  public final CreatorProfileUiState profileState;
  public final FollowUiState followState;
  public final CreatorProfileStreamShowListUiState streams;
  public final CreatorProfileProductsUiState productsState;
  public final androidx.compose.material3.o_2 tabState;
  public final ActivityResultLauncherHolder listState;
  public final TrackedIndexRange productFilter;
  /**
   * onFollow, onStreamClick, onProductClick and onRefresh share the raw Function1 type, so their
   * order is kept only by position, not by the compiler.
   */
  public final Function1 onFollow;
  public final Function1 onStreamClick;
  public final Function1 onProductClick;
  public final Function1 onRefresh;
  public final androidx.compose.ui.b_2 modifier;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;

  public ProfileLayoutLambda(CreatorProfileUiState profileState, FollowUiState followState, CreatorProfileStreamShowListUiState streams, CreatorProfileProductsUiState productsState, androidx.compose.material3.o_2 tabState, ActivityResultLauncherHolder listState, TrackedIndexRange productFilter, Function1 onFollow, Function1 onStreamClick, Function1 onProductClick, Function1 onRefresh, androidx.compose.ui.b_2 modifier, androidx.compose.foundation.lazy.b_2 lazyListState, int changed) {
    this.profileState = profileState;
    this.followState = followState;
    this.streams = streams;
    this.productsState = productsState;
    this.tabState = tabState;
    this.listState = listState;
    this.productFilter = productFilter;
    this.onFollow = onFollow;
    this.onStreamClick = onStreamClick;
    this.onProductClick = onProductClick;
    this.onRefresh = onRefresh;
    this.modifier = modifier;
    this.lazyListState = lazyListState;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileUiState profileState = this.profileState;
    FollowUiState followState = this.followState;
    CreatorProfileStreamShowListUiState streams = this.streams;
    CreatorProfileProductsUiState productsState = this.productsState;
    androidx.compose.material3.o_2 tabState = this.tabState;
    ActivityResultLauncherHolder listState = this.listState;
    TrackedIndexRange productFilter = this.productFilter;
    Function1 onFollow = this.onFollow;
    Function1 onStreamClick = this.onStreamClick;
    Function1 onProductClick = this.onProductClick;
    Function1 onRefresh = this.onRefresh;
    androidx.compose.ui.b_2 modifier = this.modifier;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    // The mask is the fixed constant 905969665 run through ChangedFlags.update. No captured field
    // changes it, so every invocation passes the same value.
    int changedFlags = ChangedFlags.update(905969665);
    // Arguments follow the field order, with the Composer and mask appended at the end.
    CreatorProfileLayoutKt.profileLayout(profileState, followState, streams, productsState, tabState, listState, productFilter, onFollow, onStreamClick, onProductClick, onRefresh, modifier, lazyListState, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
