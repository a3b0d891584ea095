/*
 * Supplies a no-argument Kotlin callback that fetches the fragment's UpcomingShowTeaserViewModel
 * and passes a new UpcomingShowTeaserViewModel$trackScreen$1 built from it to g_2.c. The first
 * argument is X_2.a of that view model rather than a held scope.
 */
package de.galronia.app.zenvivel.show.upcoming;

import androidx.lifecycle.X_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.mapper3.g_2;

public final class TeaserTrackScreenAction implements Function0 {
    public final TeaserStreamFragment this$0;

    public TeaserTrackScreenAction(TeaserStreamFragment $receiver) {
        this.this$0 = $receiver;
    }

    @Override
    public final Object invoke() {
        // The view model is looked up again on each call, never stored.
        UpcomingShowTeaserViewModel upcomingShowTeaserViewModel = this.this$0.getUpcomingShowTeaserViewModel();
        g_2.c(X_2.a(upcomingShowTeaserViewModel), null, null, new UpcomingShowTeaserViewModel$trackScreen$1(upcomingShowTeaserViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
