/*
 * Defers a call to CreatorProfileLayoutKt.profileHeader. The constructor keeps the profile and
 * follow states, owner flag, follow and share callbacks and modifier. invoke passes them back in
 * that order with the Composer it receives and returns Unit.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileHeaderLambda implements Function2 {
  public final CreatorProfileUiState profileState;
  public final FollowUiState followState;
  public final boolean isOwner;
  /**
   * onFollowClick and onShareClick are both Function0, so swapping them in the constructor
   * compiles and silently swaps the two actions.
   */
  public final Function0 onFollowClick;
  public final Function0 onShareClick;
  public final androidx.compose.ui.b_2 modifier;

  public ProfileHeaderLambda(CreatorProfileUiState profileState, FollowUiState followState, boolean isOwner, Function0 onFollowClick, Function0 onShareClick, androidx.compose.ui.b_2 modifier, int changed) {
    this.profileState = profileState;
    this.followState = followState;
    this.isOwner = isOwner;
    this.onFollowClick = onFollowClick;
    this.onShareClick = onShareClick;
    this.modifier = modifier;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileUiState profileState = this.profileState;
    FollowUiState followState = this.followState;
    boolean isOwner = this.isOwner;
    Function0 onFollowClick = this.onFollowClick;
    Function0 onShareClick = this.onShareClick;
    androidx.compose.ui.b_2 modifier = this.modifier;
    // The mask is always ChangedFlags.update(1), built from a constant and not from any captured
    // field.
    int changedFlags = ChangedFlags.update(1);
    CreatorProfileLayoutKt.profileHeader(profileState, followState, isOwner, onFollowClick, onShareClick, modifier, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
