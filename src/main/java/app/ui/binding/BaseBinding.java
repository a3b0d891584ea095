package app.ui.binding;

import android.view.View;

/**
 * Only passes its three arguments on to c2.m_2 and adds no state of its own.
 */
public abstract class BaseBinding extends c2.m_2 {
    public BaseBinding(final Object dataBindingComponent,
            final View root, final int mapBindings) {
        super(dataBindingComponent, root, mapBindings);
    }
}
