/*
 * Holds two composable content lambdas for the personal-data screen: variant 0 draws an action
 * row, and any other variant draws a navigation top bar whose title comes from a string resource.
 * Each branch wraps the shared onEvent sink in its own click handler, keeps that handler in the
 * composer across calls and passes it to the rendered component. When the condition on the
 * incoming int is false, the branch renders nothing.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;

import callbacks.OnClickAction;

import app.compose.content.EventEmitLambda;

import de.galronia.app.personaldata.PersonalDataScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import res.StringResources;

import ui.compose.NavigationTopBarKt;

public final class PersonalDataDialogComposable implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int variant;

    /**
     * Sink captured by the click handler; the first branch wraps it in EventEmitLambda variant 1
     * and the other in OnClickAction variant 4.
     */
    public final Function1 onEvent;

    public PersonalDataDialogComposable(int i, Function1 function1) {
        this.variant = i;
        this.onEvent = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Function1 function1 = this.onEvent;
        switch (i) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = composer.K(function1);
                    Object object = composer.x();
                    // Remember the click lambda unless the callback changed.
                    if (changed || object == Composer.a_3.a) {
                        // Created only when the condition holds and then stored with q, so
                        // otherwise the row keeps the handler from an earlier call.
                        object = new EventEmitLambda(1, function1);
                        composer.q(object);
                    }
                    PersonalDataScreenKt.ActionRow(2132018238, (Function0) object, composer, 0);
                } else {
                    composer.E();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer2.p(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed2 = composer2.K(function1);
                    Object object2 = composer2.x();
                    if (changed2 || object2 == Composer.a_3.a) {
                        object2 = new OnClickAction(4, function1);
                        composer2.q(object2);
                    }
                    // The title is looked up with the same composer before the bar is drawn; only
                    // the click handler and the title differ from the literal arguments.
                    NavigationTopBarKt.NavigationTopBar((Function0) object2, StringResources.stringResource(2132018005, composer2), null, null, 0.0F, null, null, null, composer2, 0, 252);
                } else {
                    composer2.E();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
