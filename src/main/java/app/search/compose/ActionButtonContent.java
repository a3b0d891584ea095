/*
 * Draws a single text button that routes its click to a captured callback, with a Modifier built
 * from a captured RelocationHandler. invoke reads the second argument as an Integer of flags and,
 * based on a composer check, either builds the button or skips this pass. The click action is read
 * back from the composer and rebuilt when the check on onClick is true or the stored value equals
 * Composer.a_3.a.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.content2.HseTextButtonKt;
import app.di.definitions.PersonalDataNavigationAction;
import relocation.RelocationHandler;
import resources.StringResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionButtonContent implements Function2 {
    public final RelocationHandler requester;
    public final Function1 onClick;
    public final boolean enabled;
    public final boolean loading;

    public ActionButtonContent(RelocationHandler requester, Function1 onClick, boolean enabled, boolean loading) {
        this.requester = requester;
        this.onClick = onClick;
        this.enabled = enabled;
        this.loading = loading;
    }

    @Override
    public final Object invoke(Object o, Object changed) {
        Composer composer = (Composer) o;
        int intValue = (Integer) changed;
        // Passes two values from the flags: the lowest bit, and whether the low two bits differ
        // from 2. For flags 3 these are 1 and true.
        if (composer.p(intValue & 1, (intValue & 3) != 2)) {
            Modifier modifier = androidx.compose.foundation.relocation.b_2.a(Modifier.a_2.d, this.requester);
            String title = StringResources.stringResource(2132017393, composer);
            Function1 onClick = this.onClick;
            boolean onClickChanged = composer.K(onClick);
            // Remembered click action, rebuilt only when the callback changes
            Object action = composer.x();
            if (onClickChanged || action == Composer.a_3.a) {
                // Wraps onClick with the tag 1 in a PersonalDataNavigationAction, which the button
                // receives as its Function0.
                action = new PersonalDataNavigationAction(1, onClick);
                composer.q(action);
            }
            // enabled and loading are forwarded unchanged, and the trailing integers are passed as
            // given.
            HseTextButtonKt.HseTextButton((Function0) action, title, modifier, this.enabled, this.loading, null, false, null, composer, 0, 992);
        } else {
            // Taken when the check above is false, so no button is built on this pass.
            composer.E();
        }
        return Unit.INSTANCE;
    }
}
