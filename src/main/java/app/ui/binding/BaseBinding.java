package app.ui.binding;

import android.view.View;

/**
 * Only passes its three arguments on to androidx.databinding.ViewDataBinding and adds no state of its own.
 */
public abstract class BaseBinding extends androidx.databinding.ViewDataBinding {
    public BaseBinding(final Object dataBindingComponent,
            final View root, final int mapBindings) {
        super(dataBindingComponent, root, mapBindings);
    }
}
