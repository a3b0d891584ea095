/*
 * Captures the inputs of the sort sheet body and replays them into SortSheetKt.sortSheetContent
 * when invoked with a Composer. The second argument is ignored, and the flags passed are always
 * ChangedFlags.updateChangedFlags(1).
 */
package app.compose.lambdas2;

import de.galronia.app.search.result.model.SortAttributeUiModel;

import kotlinx.collections.immutable.ImmutableList;

import app.geometry.ChangedFlags;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SortBarContent implements Function2 {
    public final Function1 $onBack;
    public final Function0 $onNavigate;
    /**
     * The list of sort entries, handed to the sheet unchanged as the third argument.
     */
    public final ImmutableList $payload;
    public final SortAttributeUiModel $sortAttribute;
    public final Modifier $modifier;

    /**
     * The two callbacks keep their positions, $onBack first and then $onNavigate, matching the
     * order sortSheetContent receives them in.
     */
    public SortBarContent(Function1 onBack, Function0 onNavigate, ImmutableList payload, SortAttributeUiModel sortAttribute, Modifier modifier, int changed) {
        this.$onBack = onBack;
        this.$onNavigate = onNavigate;
        this.$payload = payload;
        this.$sortAttribute = sortAttribute;
        this.$modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        SortSheetKt.sortSheetContent(this.$onBack, this.$onNavigate, this.$payload, this.$sortAttribute, this.$modifier, composer, ChangedFlags.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
