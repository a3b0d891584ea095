/*
 * Abstract data binding for a layout with a single TextView label. The 0 passed to the super
 * constructor means it observes no local fields, so subclasses drive the label themselves.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class LabelBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    public LabelBaseBinding(DataBindingComponent bindingComponent, View root,
            TextView label) {
        super(bindingComponent, root, 0);
        this.label = label;
    }
}
