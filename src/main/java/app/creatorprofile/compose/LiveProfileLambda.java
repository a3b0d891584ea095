/*
 * Holds every input of CreatorProfileLayoutKt.liveProfile so the live-profile layout can be
 * invoked again later with only a Composer. The constructor stores fourteen values plus two change
 * masks. invoke reads each value into a local and derives the two masks. It then passes the
 * values, the Composer and the masks in liveProfile's parameter order. Nothing is computed from
 * the profile data itself; the class only carries it.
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

public final class LiveProfileLambda implements Function2 {
  public final CreatorProfileStreamShowListUiState.Complete streams;
  public final CreatorProfileStreamShowListUiState.Complete.Live liveStream;
  public final FollowUiState followState;
  public final Function1 onStreamClick;
  public final Function1 onRefreshClick;
  public final T0.k_2 layoutState;
  public final boolean isOwner;
  public final Function1 onFollow;
  public final ActivityResultLauncherHolder listState;
  public final TrackedIndexRange filter;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;
  public final CreatorProfileProductsUiState productsState;
  public final Function1 onProductClick;
  public final CreatorProfileUiState profileState;
  /**
   * changed and changed1 are kept as two separate masks because liveProfile takes both, and they
   * are never merged.
   */
  public final int changed;
  public final int changed1;

  /**
   * onStreamClick, onRefreshClick, onFollow and onProductClick share the raw type Function1, so
   * passing them in the wrong order still compiles and only shows up as the wrong callback firing.
   */
  public LiveProfileLambda(CreatorProfileStreamShowListUiState.Complete streams, CreatorProfileStreamShowListUiState.Complete.Live liveStream, FollowUiState followState, Function1 onStreamClick, Function1 onRefreshClick, T0.k_2 layoutState, boolean isOwner, Function1 onFollow, ActivityResultLauncherHolder listState, TrackedIndexRange filter, androidx.compose.foundation.lazy.b_2 lazyListState, CreatorProfileProductsUiState productsState, Function1 onProductClick, CreatorProfileUiState profileState, int changed, int changed1) {
    this.streams = streams;
    this.liveStream = liveStream;
    this.followState = followState;
    this.onStreamClick = onStreamClick;
    this.onRefreshClick = onRefreshClick;
    this.layoutState = layoutState;
    this.isOwner = isOwner;
    this.onFollow = onFollow;
    this.listState = listState;
    this.filter = filter;
    this.lazyListState = lazyListState;
    this.productsState = productsState;
    this.onProductClick = onProductClick;
    this.profileState = profileState;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileStreamShowListUiState.Complete streams = this.streams;
    CreatorProfileStreamShowListUiState.Complete.Live liveStream = this.liveStream;
    FollowUiState followState = this.followState;
    Function1 onStreamClick = this.onStreamClick;
    Function1 onRefreshClick = this.onRefreshClick;
    T0.k_2 layoutState = this.layoutState;
    boolean isOwner = this.isOwner;
    Function1 onFollow = this.onFollow;
    ActivityResultLauncherHolder listState = this.listState;
    TrackedIndexRange filter = this.filter;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    CreatorProfileProductsUiState productsState = this.productsState;
    Function1 onProductClick = this.onProductClick;
    CreatorProfileUiState profileState = this.profileState;
    // Only the first mask gets bit 0 ORed in, and changed1 goes through ChangedFlags.update as
    // stored. With changed = 4 and changed1 = 8, liveProfile receives update(5) and update(8).
    int changedFlags = ChangedFlags.update(this.changed | 1);
    int changedFlags1 = ChangedFlags.update(this.changed1);
    // The Composer comes after the fourteen captured values and before the two masks, matching
    // liveProfile's parameter order.
    CreatorProfileLayoutKt.liveProfile(streams, liveStream, followState, onStreamClick, onRefreshClick, layoutState, isOwner, onFollow, listState, filter, lazyListState, productsState, onProductClick, profileState, composer, changedFlags, changedFlags1);
    return Unit.INSTANCE;
  }
}
