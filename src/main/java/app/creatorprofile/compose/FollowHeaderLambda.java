/*
 * Wraps one deferred call to CreatorProfileHeaderKt.followHeader as a function of a Composer and
 * an integer. The constructor captures the profile, follow state, follow and link click callbacks,
 * owner flag and modifier. invoke copies them into locals and hands them over in that order with
 * the Composer it was given, then returns Unit.
 */
package app.creatorprofile.compose;

import androidx.compose.runtime.Composer;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.creatorprofile.model.CreatorProfileUiState;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FollowHeaderLambda implements Function2 {
  public final CreatorProfileUiState.Complete profile;
  public final FollowUiState followState;
  public final Function0 onFollowClick;
  public final Function1 onLinkClick;
  public final boolean isOwner;
  public final androidx.compose.ui.b_2 modifier;

  public FollowHeaderLambda(CreatorProfileUiState.Complete profile, FollowUiState followState, Function0 onFollowClick, Function1 onLinkClick, boolean isOwner, androidx.compose.ui.b_2 modifier, int changed) {
    this.profile = profile;
    this.followState = followState;
    this.onFollowClick = onFollowClick;
    this.onLinkClick = onLinkClick;
    this.isOwner = isOwner;
    this.modifier = modifier;
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // The first argument must be a Composer, otherwise the cast throws ClassCastException before
    // followHeader runs.
    Composer composer = (Composer) obj;
    ((Number) obj2).intValue();
    CreatorProfileUiState.Complete profile = this.profile;
    FollowUiState followState = this.followState;
    Function0 onFollowClick = this.onFollowClick;
    Function1 onLinkClick = this.onLinkClick;
    boolean isOwner = this.isOwner;
    androidx.compose.ui.b_2 modifier = this.modifier;
    // The mask comes from a fixed constant rather than from a captured field, so every invocation
    // passes followHeader the same ChangedFlags.update result.
    int changedFlags = ChangedFlags.update(196609);
    CreatorProfileHeaderKt.followHeader(profile, followState, onFollowClick, onLinkClick, isOwner, modifier, composer, changedFlags);
    return Unit.INSTANCE;
  }
}
