/*
 * Keeps every input of CreatorProfileLayoutKt.profileScreen so the screen can be invoked again
 * with only a Composer. The constructor captures twelve values: the complete streams state, follow
 * and profile states, a layout state, the ActivityResultLauncherHolder, filter, list state, four
 * callbacks and the products state. invoke copies them into locals and calls profileScreen with
 * them, the Composer and a constant mask, then returns Unit.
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

public final class ProfileScreenLambda implements Function2 {
  public final CreatorProfileStreamShowListUiState.Complete streams;
  public final FollowUiState followState;
  public final CreatorProfileUiState profileState;
  /**
   * layoutState is only forwarded; nothing in invoke reads or changes it.
   */
  public final T0.k_2 layoutState;
  public final ActivityResultLauncherHolder activityResult;
  public final TrackedIndexRange filter;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;
  public final Function1 onStreamClick;
  public final Function1 onProductClick;
  public final Function1 onRefreshClick;
  /**
   * onListStateChange is a fourth Function1 alongside onStreamClick, onProductClick and
   * onRefreshClick. All four differ only by position, so a swap compiles unnoticed.
   */
  public final Function1 onListStateChange;
  public final CreatorProfileProductsUiState productsState;

  public ProfileScreenLambda(CreatorProfileStreamShowListUiState.Complete streams, FollowUiState followState, CreatorProfileUiState profileState, T0.k_2 layoutState, ActivityResultLauncherHolder activityResult, TrackedIndexRange filter, androidx.compose.foundation.lazy.b_2 lazyListState, Function1 onStreamClick, Function1 onProductClick, Function1 onRefreshClick, Function1 onListStateChange, CreatorProfileProductsUiState productsState, int changed) {
    this.streams = streams;
    this.followState = followState;
    this.profileState = profileState;
    this.layoutState = layoutState;
    this.activityResult = activityResult;
    this.filter = filter;
    this.lazyListState = lazyListState;
    this.onStreamClick = onStreamClick;
    this.onProductClick = onProductClick;
    this.onRefreshClick = onRefreshClick;
    this.onListStateChange = onListStateChange;
    this.productsState = productsState;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileStreamShowListUiState.Complete streams = this.streams;
    FollowUiState followState = this.followState;
    CreatorProfileUiState profileState = this.profileState;
    T0.k_2 layoutState = this.layoutState;
    ActivityResultLauncherHolder activityResult = this.activityResult;
    TrackedIndexRange filter = this.filter;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    Function1 onStreamClick = this.onStreamClick;
    Function1 onProductClick = this.onProductClick;
    Function1 onRefreshClick = this.onRefreshClick;
    Function1 onListStateChange = this.onListStateChange;
    CreatorProfileProductsUiState productsState = this.productsState;
    // The mask is always ChangedFlags.update(1), independent of the captured state.
    int changedFlags = ChangedFlags.update(1);
    // productsState is captured last and is also passed last before the Composer, after the four
    // callbacks, matching profileScreen's parameter order.
    CreatorProfileLayoutKt.profileScreen(streams, followState, profileState, layoutState, activityResult, filter, lazyListState, onStreamClick, onProductClick, onRefreshClick, onListStateChange, productsState, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
