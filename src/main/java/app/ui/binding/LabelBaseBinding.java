package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.observable.BindingComponent;
import app.observable.BindingHolder;

public abstract class LabelBaseBinding extends BindingHolder {
    @NonNull
    public final TextView label;

    public LabelBaseBinding(BindingComponent bindingComponent, View root,
            TextView label) {
        // Reserves no observed field slots, so subclasses have nothing to register.
        super(bindingComponent, root, 0);
        this.label = label;
    }
}
