/*
 * Base data binding with no views of its own; it passes the binding component, the root view and
 * the caller's observed-field count to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractSimpleBinding extends ViewDataBinding  {

    public AbstractSimpleBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
