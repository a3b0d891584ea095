/*
 * Bundles the inputs of CreatorProfileLayoutKt.profileStreams so the streams section can be
 * invoked later from just a Composer. The constructor stores eleven values and two masks. invoke
 * copies the values into locals, derives both masks and passes everything with the Composer in
 * profileStreams' parameter order, returning Unit. It carries profile and products state alongside
 * the streams, but no follow state and no product click callback.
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

public final class ProfileStreamLambda implements Function2 {
  public final CreatorProfileStreamShowListUiState.Complete streams;
  public final CreatorProfileUiState profileState;
  public final Function1 onStreamClick;
  public final boolean isOwner;
  public final Function1 onFollow;
  public final Function1 onRefresh;
  public final ActivityResultLauncherHolder listState;
  public final T0.k_2 layoutState;
  public final TrackedIndexRange productFilter;
  public final androidx.compose.foundation.lazy.b_2 lazyListState;
  public final CreatorProfileProductsUiState productsState;
  /**
   * The two masks are stored separately and updated independently in invoke.
   */
  public final int changed;

  public final int changed1;

  /**
   * onStreamClick, onFollow and onRefresh are all raw Function1, so mixing up their positions
   * compiles and only shows as the wrong handler running.
   */
  public ProfileStreamLambda(CreatorProfileStreamShowListUiState.Complete streams, CreatorProfileUiState profileState, Function1 onStreamClick, boolean isOwner, Function1 onFollow, Function1 onRefresh, ActivityResultLauncherHolder listState, T0.k_2 layoutState, TrackedIndexRange productFilter, androidx.compose.foundation.lazy.b_2 lazyListState, CreatorProfileProductsUiState productsState, int changed, int changed1) {
    this.streams = streams;
    this.profileState = profileState;
    this.onStreamClick = onStreamClick;
    this.isOwner = isOwner;
    this.onFollow = onFollow;
    this.onRefresh = onRefresh;
    this.listState = listState;
    this.layoutState = layoutState;
    this.productFilter = productFilter;
    this.lazyListState = lazyListState;
    this.productsState = productsState;
    this.changed = changed;
    this.changed1 = changed1;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileStreamShowListUiState.Complete streams = this.streams;
    CreatorProfileUiState profileState = this.profileState;
    Function1 onStreamClick = this.onStreamClick;
    boolean isOwner = this.isOwner;
    Function1 onFollow = this.onFollow;
    Function1 onRefresh = this.onRefresh;
    ActivityResultLauncherHolder listState = this.listState;
    T0.k_2 layoutState = this.layoutState;
    TrackedIndexRange productFilter = this.productFilter;
    androidx.compose.foundation.lazy.b_2 lazyListState = this.lazyListState;
    CreatorProfileProductsUiState productsState = this.productsState;
    // Bit 0 is ORed into changed, while changed1 goes through ChangedFlags.update untouched.
    // Stored values 0 and 0 become update(1) and update(0).
    int changedFlags = ChangedFlags.update(this.changed | 1);
    int changedFlags1 = ChangedFlags.update(this.changed1);
    // The Composer follows productsState and precedes both masks.
    CreatorProfileLayoutKt.profileStreams(streams, profileState, onStreamClick, isOwner, onFollow, onRefresh, listState, layoutState, productFilter, lazyListState, productsState, composer, changedFlags, changedFlags1);
    return Unit.INSTANCE;
  }
}
