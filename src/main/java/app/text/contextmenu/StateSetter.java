/*
 * Writes its single argument into a MutableStateHolder: kind 0 stores it as LayoutCoordinates, and
 * any other kind stores it as a Boolean.
 */
package app.text.contextmenu;

import app.compose.layout.LayoutCoordinates;
import app.compose.state.MutableStateHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StateSetter implements Function1 {
    public final int kind;
    public final MutableStateHolder state;

    public StateSetter(int kind, MutableStateHolder state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.kind != 0) {
            Boolean flag = (Boolean) value;
            // Unboxing makes a null Boolean throw before setValue, whereas kind 0 lets null
            // through.
            flag.booleanValue();
            this.state.setValue(flag);
        } else {
            this.state.setValue((LayoutCoordinates) value);
        }
        return Unit.INSTANCE;
    }
}
