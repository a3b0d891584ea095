/*
 * Carries the arguments of CreatorProfileLayoutKt.profileContent so the profile body can be
 * invoked again later with only a Composer. The constructor stores twelve values and two change
 * masks. invoke copies each value into a local, derives both masks and calls profileContent with
 * the twelve values, the Composer and the masks, returning Unit. Unlike LiveProfileLambda, it
 * takes an isLive flag and a modifier. It carries no live stream, follow state, owner flag or
 * follow callback.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileProductsUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileStreamShowListUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState;

import app.geometry.ChangedFlags;
import launcher.ActivityResultLauncherHolder;
import app.ui.TrackedIndexRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileContentLambda implements Function2 {
  public final CreatorProfileStreamShowListUiState.Complete streams;
  public final boolean isLive;
  public final Function1 onStreamClick;
  public final Function1 onRefreshClick;
  public final ActivityResultLauncherHolder activityResult;
  public final T0.k_2 layoutState;
  public final TrackedIndexRange filter;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;
  public final CreatorProfileProductsUiState productsState;
  public final Function1 onProductClick;
  public final CreatorProfileUiState profileState;
  public final androidx.compose.ui.b_2 modifier;
  /**
   * Two masks are kept because profileContent takes two, and invoke updates them independently.
   */
  public final int changed;
  public final int changed1;

  /**
   * onStreamClick, onRefreshClick and onProductClick are all raw Function1, so a swapped argument
   * compiles and only surfaces as the wrong callback running.
   */
  public ProfileContentLambda(CreatorProfileStreamShowListUiState.Complete streams, boolean isLive, Function1 onStreamClick, Function1 onRefreshClick, ActivityResultLauncherHolder activityResult, T0.k_2 layoutState, TrackedIndexRange filter, androidx.compose.foundation.lazy.b_2 lazyListState, CreatorProfileProductsUiState productsState, Function1 onProductClick, CreatorProfileUiState profileState, androidx.compose.ui.b_2 modifier, int changed, int changed1) {
    this.streams = streams;
    this.isLive = isLive;
    this.onStreamClick = onStreamClick;
    this.onRefreshClick = onRefreshClick;
    this.activityResult = activityResult;
    this.layoutState = layoutState;
    this.filter = filter;
    this.lazyListState = lazyListState;
    this.productsState = productsState;
    this.onProductClick = onProductClick;
    this.profileState = profileState;
    this.modifier = modifier;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileStreamShowListUiState.Complete streams = this.streams;
    boolean isLive = this.isLive;
    Function1 onStreamClick = this.onStreamClick;
    Function1 onRefreshClick = this.onRefreshClick;
    ActivityResultLauncherHolder activityResult = this.activityResult;
    T0.k_2 layoutState = this.layoutState;
    TrackedIndexRange filter = this.filter;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    CreatorProfileProductsUiState productsState = this.productsState;
    Function1 onProductClick = this.onProductClick;
    CreatorProfileUiState profileState = this.profileState;
    androidx.compose.ui.b_2 modifier = this.modifier;
    // Bit 0 is ORed into changed only, and changed1 passes through as stored. So changed = 0 and
    // changed1 = 2 become update(1) and update(2).
    int changedFlags = ChangedFlags.update(this.changed | 1);
    int changedFlags1 = ChangedFlags.update(this.changed1);
    // The Composer sits between modifier and the two masks, matching profileContent's parameter
    // order.
    CreatorProfileLayoutKt.profileContent(streams, isLive, onStreamClick, onRefreshClick, activityResult, layoutState, filter, lazyListState, productsState, onProductClick, profileState, modifier, composer, changedFlags, changedFlags1);
    return Unit.INSTANCE;
  }
}
