/*
 * Serves two composable contents through one class; the constructor chooses the mode and gives the
 * three Object fields different types. Mode 1 holds a SelectedFilterUiModel, a Function1 and a
 * Modifier, and it redraws FiltersScreenKt.SelectedFilterItem. Mode 0 holds two Function0 actions
 * and a title; when not enabled, it passes a remembered RetryLambda and a title lambda to
 * androidx.compose.material3.f_2.c. invoke must see only the types its mode stored, since each
 * branch casts them.
 */
package app.ui.compose3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.actions.RetryLambda;
import app.callbacks2.ComposeLambda;
import app.geometry.ChangedFlags;
import app.runtime.ComposableLambdaFactory;
import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.SelectedFilterUiModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SelectedFilterItemContent implements Function2 {
    public final int mode;
    public final boolean enabled;
    public final Object content;
    public final Object onClick;
    public final Object title;

    public SelectedFilterItemContent(boolean enabled, SelectedFilterUiModel selectedFilter, Function1 onSelect, Modifier modifier, int flags) {
        this.mode = 1;
        this.enabled = enabled;
        this.content = selectedFilter;
        this.onClick = onSelect;
        this.title = modifier;
    }

    /**
     * Mode 0 keeps primaryAction in content, secondaryAction in onClick and the String title in
     * title.
     */
    public SelectedFilterItemContent(boolean enabled, Function0 primaryAction, Function0 secondaryAction, String title) {
        this.mode = 0;
        this.enabled = enabled;
        this.content = primaryAction;
        this.onClick = secondaryAction;
        this.title = title;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        String title;
        switch (this.mode) {
            case 0:
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // An enabled item opens and closes an empty replace group and emits nothing.
                    // The disabled branch uses a different group key, so its remembered slot stays
                    // separate from this one.
                    if (this.enabled) {
                        composer.startReplaceGroup(329610921);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-1374786085);
                        Function0 primaryAction = (Function0) this.content;
                        boolean primaryChanged = composer.changed(primaryAction);
                        Function0 secondaryAction = (Function0) this.onClick;
                        // The non-short-circuit | makes composer.changed run for secondaryAction
                        // even when primaryAction changed. Both checks therefore happen on every
                        // composition, and the composer's recorded slots stay in the same order
                        // each time.
                        boolean anyChanged = primaryChanged | composer.changed(secondaryAction);
                        Object remembered = composer.rememberedValue();
                        // The stored RetryLambda is reused unless either action reported a change
                        // or the stored value equals Composer.Companion.getEmpty().
                        if (anyChanged || remembered == Composer.Companion.getEmpty()) {
                            remembered = new RetryLambda(1, primaryAction, secondaryAction);
                            composer.updateRememberedValue(remembered);
                        }
                        title = (String) this.title;
                        // The title lambda is created through ComposableLambdaFactory, with
                        // ComposeLambda tag 4 around the title string; the remaining constants are
                        // passed as they stand.
                        androidx.compose.material3.f_2.c((Function0) remembered, null, false, null, null, null, null, ComposableLambdaFactory.create(-270690639, new ComposeLambda(4, title), composer), composer, 805306368, 510);
                        composer.endReplaceGroup();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every mode other than 0 takes this path; only the five-argument constructor sets
            // such a mode.
            default:
                Composer itemComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                FiltersScreenKt.SelectedFilterItem(this.enabled, (SelectedFilterUiModel) this.content, (Function1) this.onClick, (Modifier) this.title, itemComposer, ChangedFlags.update(1));
                return Unit.INSTANCE;
        }
    }
}
