/*
 * A two-argument Compose callback whose two behaviours are chosen by which constructor ran. Branch
 * 0 draws a layer from the captured Modifier when isVisible is true and an empty group otherwise,
 * and does no work when the composer reports that it can skip. Branch 1 hands isVisible and the
 * composer to the captured activity's renderContent.
 */
package app.compose.callbacks;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.geometry.ChangedFlags;
import app.theme.AppColors;

import de.galronia.app.zenvivel.player.activity.LiveShowPlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import alignment.AlignmentDefaults;

public final class PlayerLayerLambda implements Function2 {
    public final int branch;
    public final boolean isVisible;
    public final Object subject;

    /**
     * Selects branch 0, so subject is always a Modifier on that path.
     */
    public PlayerLayerLambda(Modifier subject, boolean isVisible) {
        branch = 0;
        this.isVisible = isVisible;
        this.subject = subject;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int branch = this.branch;
        boolean isVisible = this.isVisible;
        Object subject = this.subject;
        switch (branch) {
            case 0: {
                Modifier modifier = (Modifier) subject;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // (changed & 3) != 2 is true unless the low two bits read 2. When shouldExecute
                // returns false, the whole group is skipped.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (isVisible) {
                        // The visible and hidden paths use different group keys, so the composer
                        // keeps the two shapes apart across recompositions.
                        composer.startReplaceGroup(844443562);
                        Modifier sized = androidx.compose.foundation.layout.s_2.k(modifier, 60);
                        F.h_2.a(modifiers.SearchResultQueryToScreenMapper.map(1, AppColors.surfaceLight, AlignmentDefaults.DEFAULT, sized), composer, 0);
                    } else {
                        composer.startReplaceGroup(385739333);
                    }
                    // Both paths end the group they started, which keeps start and end calls
                    // paired.
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                LiveShowPlayerActivity activity = (LiveShowPlayerActivity) subject;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int activityFlags = LiveShowPlayerActivity.stability;
                // The incoming changed value is only type-checked; renderContent receives a fresh
                // ChangedFlags.update(1).
                activity.renderContent(isVisible, composer, ChangedFlags.update(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Selects branch 1; the mask argument is accepted but not stored.
     */
    public PlayerLayerLambda(LiveShowPlayerActivity subject, boolean isVisible, int mask) {
        branch = 1;
        this.subject = subject;
        this.isVisible = isVisible;
    }
}
