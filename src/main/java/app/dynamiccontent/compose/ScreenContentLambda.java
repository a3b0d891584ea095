/*
 * Lets one class replay four different screen sections that share the shape content, Function1
 * callback, modifier, composer and flags. The kind field picks the target on each invoke and
 * decides which type content is cast to. All four branches pass $changed with bit 0 set through
 * ChangedFlags.updateChangedFlags.
 */
package app.dynamiccontent.compose;

import de.galronia.app.account.notificationsettings.NotificationSettingsScreenKt;
import de.galronia.app.account.notificationsettings.model.NotificationSettingsUiState;
import de.galronia.app.dynamiccontent.model.DynamicContentElementUiState;
import de.galronia.app.search.filter.compose.FiltersScreenKt;
import de.galronia.app.search.filter.model.FiltersScreenUiState;
import app.creatorprofile.compose.UpcomingShowsUi;
import app.geometry.ChangedFlags;
import app.collections.ImmutableList2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable this lambda renders.
    public final int kind;
    /**
     * content is typed as Object because its type depends on kind. It is a PromotionBar.Valid for
     * 0, an ImmutableList2 for 1, a notification-settings state for 2 and a filters state for any
     * other value.
     */
    public final Object content;
    public final Function1 onAction;
    public final Modifier modifier;
    public final int $changed;

    public ScreenContentLambda(
            Object content,
            Function1 onAction,
            Modifier modifier,
            int $changed,
            int kind
    ) {
        super();
        this.kind = kind;
        this.content = content;
        this.onAction = onAction;
        this.modifier = modifier;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        ((Number) p2).intValue();
        // Kind values above 2, and any negative values, all land in the default branch and render
        // FiltersBody. They then need content to be a FiltersScreenUiState.WithFilters, or the
        // cast throws.
        switch (kind) {
            case 0 -> {
                PromotionBarSection.PromotionBar((DynamicContentElementUiState.PromotionBar.Valid) this.content, this.onAction, this.modifier, $composer, ChangedFlags.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            }
            case 1 -> {
                UpcomingShowsUi.UpcomingShowsRow((ImmutableList2) this.content, this.onAction, this.modifier, $composer, ChangedFlags.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            }
            case 2 -> {
                NotificationSettingsScreenKt.SettingsContent((NotificationSettingsUiState.WithNotificationSettingsUiModel) this.content, this.onAction, this.modifier, $composer, ChangedFlags.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            }
            default -> {
                FiltersScreenKt.FiltersBody((FiltersScreenUiState.WithFilters) this.content, this.onAction, this.modifier, $composer, ChangedFlags.updateChangedFlags($changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
