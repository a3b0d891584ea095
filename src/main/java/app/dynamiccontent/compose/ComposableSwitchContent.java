/*
 * Picks one of two composable calls by the stored screenType and runs it with the stored modifier
 * and the given composer.
 */
package app.dynamiccontent.compose;

import de.galronia.app.account.notificationsettings.NotificationSettingsScreenKt;
import de.galronia.app.dynamiccontent.compose.DynamicContentCategoryGridKt;

import B0.f_2;
import androidx.compose.runtime.a_2;
import androidx.compose.ui.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSwitchContent implements Function2 {
    public final int screenType;
    public final b_2 modifier;

    public ComposableSwitchContent(b_2 modifier, int changed, int screenType) {
        this.screenType = screenType;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        final int screenType = this.screenType;
        final a_2 composer = (a_2) o;
        final int intValue = (Integer) o2;

        // Only 0 selects categoriesGridFooter. Every other value, negative ones included, falls to
        // NotificationSettingsScreenKt.LoadingIndicator, so screenType 1 and screenType 7 make the
        // same call. Both branches pass f_2.q(1) last.
        switch (screenType) {
            case 0:
                DynamicContentCategoryGridKt.categoriesGridFooter(modifier, composer, f_2.q(1));
                return Unit.INSTANCE;
            default:
                NotificationSettingsScreenKt.LoadingIndicator(modifier, composer, f_2.q(1));
                return Unit.INSTANCE;
        }
    }
}
