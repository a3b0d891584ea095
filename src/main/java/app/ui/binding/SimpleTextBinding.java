package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.observable.BindingComponent;
import app.observable.BindingHolder;

/**
 * Base data binding for a divider and a message text. It passes 0 to BindingHolder, and
 * FooterBinding observes nothing.
 */
public abstract class SimpleTextBinding extends BindingHolder {
    @NonNull
    public final View divider;

    @NonNull
    public final TextView messageText;

    public SimpleTextBinding(BindingComponent parentBinding, View root, View divider, TextView messageText) {
        super(parentBinding, root, 0);
        this.divider = divider;
        this.messageText = messageText;
    }
}
