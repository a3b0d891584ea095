package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base data binding for a divider and a message text. It passes 0 to ViewDataBinding, and
 * FooterBinding observes nothing.
 */
public abstract class SimpleTextBinding extends ViewDataBinding {
    @NonNull
    public final View divider;

    @NonNull
    public final TextView messageText;

    public SimpleTextBinding(DataBindingComponent parentBinding, View root, View divider, TextView messageText) {
        super(parentBinding, root, 0);
        this.divider = divider;
        this.messageText = messageText;
    }
}
