/*
 * Defers a call to PlayerSessionHelper.startSession as a Kotlin Function0: the constructor
 * captures the helper, response and flag, and each invoke passes all three unchanged and returns
 * startSession's result.
 */
package app.nav.api;

import PostsCarouselKt2.PlayerSessionHelper;

import kotlin.jvm.functions.Function0;

public final class ActionTvScheduleToLiveTv implements Function0 {
    public final PlayerSessionHelper owner;
    public final HttpResponse config;
    public final boolean enabled;

    public ActionTvScheduleToLiveTv(PlayerSessionHelper playerSessionHelper, HttpResponse httpResponse, boolean enabled) {
        this.owner = playerSessionHelper;
        this.config = httpResponse;
        this.enabled = enabled;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return PlayerSessionHelper.startSession(owner, config, enabled);
    }
}
