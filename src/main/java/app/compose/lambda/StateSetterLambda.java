package app.compose.lambda;

import app.layout.LayoutCoordinates;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Setter for one MutableState. Arity 0 stores a Boolean and any other arity stores a
 * LayoutCoordinates. An argument of the wrong type throws ClassCastException.
 */
public final class StateSetterLambda implements Function1 {
    public final int $arity;
    
    public final MutableState state;
    
    public StateSetterLambda(int arity, MutableState state) {
        this.$arity = arity;
        this.state = state;
    }
    
    @Override
    public final Object invoke(Object obj) {
        switch($arity) {
            case 0: {
                ((Boolean) obj).booleanValue();
                this.state.setValue((Boolean) obj);
                return Unit.INSTANCE;
            }
            
            default: {
                this.state.setValue((LayoutCoordinates) obj);
                return Unit.INSTANCE;
            }
            
        }
    }
    
}
