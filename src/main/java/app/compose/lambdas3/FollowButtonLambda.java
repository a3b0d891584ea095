/*
 * Replays a call to FollowComponentsKt.FollowSection from a Compose content callback. It forwards
 * the captured follow state, display name, profile id, both callbacks and the modifier together
 * with the caller's Composer.
 */
package app.compose.lambdas3;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Forwards the captured follow state and callbacks to the follow-section composable. */
public final class FollowButtonLambda implements Function2 {
    public final FollowUiState followState;
    public final String displayName;
    public final String profileId;
    /**
     * Both callbacks are only handed on to FollowSection; this class never invokes them.
     */
    public final Function0 onFollowClick;
    public final Function0 onToggle;
    public final Modifier modifier;

    public FollowButtonLambda(
            FollowUiState followState,
            String displayName,
            String profileId,
            Function0 onFollowClick,
            Function0 onToggle,
            Modifier modifier,
            int unused
    ) {
        this.followState = followState;
        this.displayName = displayName;
        this.profileId = profileId;
        this.onFollowClick = onFollowClick;
        this.onToggle = onToggle;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags come from a fixed constant rather than from the caller or from captured state,
        // so every invocation passes the same value through ChangedFlags.update.
        int flags = ChangedFlags.update(196609);
        FollowComponentsKt.FollowSection(
                this.followState, this.displayName, this.profileId, this.onFollowClick, this.onToggle, this.modifier, composer, flags
        );
        return Unit.INSTANCE;
    }
}
