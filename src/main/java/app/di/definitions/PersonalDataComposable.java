/*
 * Holds two composable content lambdas for the personal-data and change-email screens, each
 * drawing a back control whose click handler is kept in the composer across calls. Variant 0
 * renders the personal-data back button wired to a PersonalDataNavigationAction that emits
 * personal-data NavigateBack. Any other variant wires a UiEventAction that emits the change-email
 * NavigateBack event and passes it, together with ChangeEmailComposables.backIcon, to a material3
 * component.
 */
package app.di.definitions;

import androidx.compose.runtime.Composer;

import de.galronia.app.personaldata.PersonalDataScreenKt;
import de.galronia.app.personaldata.changeemail.ChangeEmailComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PersonalDataComposable implements Function2 {

    /** Selects which composable this lambda renders. */
    public final int variant;

    /**
     * Event sink shared by both branches and captured inside the click action each one creates.
     */
    public final Function1 onEvent;

    public PersonalDataComposable(int i, Function1 function1) {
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
                // When this condition is false the branch renders nothing and takes the else path
                // instead.
                if (composer.p(intValue & 1, (intValue & 3) != 2)) {
                    boolean changed = composer.K(function1);
                    Object object = composer.x();
                    // Remember the click lambda unless the callback changed.
                    if (changed || object == Composer.a_3.a) {
                        // A new action is built only when the condition above holds and is then
                        // stored through q; otherwise the object returned by x is reused as the
                        // click handler.
                        object = new PersonalDataNavigationAction(0, function1);
                        composer.q(object);
                    }
                    PersonalDataScreenKt.BackButton((Function0) object, composer, 0);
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
                        // Same reuse pattern as the first branch, but this branch builds
                        // UiEventAction variant 1 around the same sink.
                        object2 = new UiEventAction(1, function1);
                        composer2.q(object2);
                    }
                    androidx.compose.material3.i_2.a((Function0) object2, null, false, null, ChangeEmailComposables.backIcon, composer2, 196608, 30);
                } else {
                    composer2.E();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
