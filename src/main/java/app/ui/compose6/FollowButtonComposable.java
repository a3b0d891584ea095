/*
 * Holds the follow UI state, the following switch, the annotated message text, the event callback
 * and the changed flags. When invoked with a Composer, it renders
 * FollowSuggestionMessageKt.AnimatedFollowMessage with them and returns Unit.
 */
package app.ui.compose6;

import de.galronia.app.zenvivel.common.follow.model.FollowUiState;
import de.galronia.app.zenvivel.player.chat.compose.FollowSuggestionMessageKt;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;

import richtext.AnnotatedText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FollowButtonComposable implements Function2 {
    public final int changedFlags;
    public final boolean isFollowing;
    public final Function1 onEvent;
    public final FollowUiState uiState;
    public final AnnotatedText text;

    /**
     * All fields are final, so each instance replays exactly the values it was built with.
     */
    public FollowButtonComposable(FollowUiState uiState, boolean isFollowing, AnnotatedText text, Function1 onEvent, int changedFlags) {
        this.uiState = uiState;
        this.isFollowing = isFollowing;
        this.text = text;
        this.onEvent = onEvent;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 1 is ORed into changedFlags before ChangedFlags.update, so flags of 2 are passed as
        // update(3).
        FollowSuggestionMessageKt.AnimatedFollowMessage(this.uiState, this.isFollowing, this.text, this.onEvent, composer, ChangedFlags.update(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
