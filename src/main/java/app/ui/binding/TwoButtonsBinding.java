package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base data binding for a primary and a secondary button with a title and subtitle. It passes 0 to ViewDataBinding,
 * and HeaderButtonsBinding observes nothing.
 */
public abstract class TwoButtonsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialTextView subtitleText;

    @NonNull
    public final MaterialTextView titleText;

    public TwoButtonsBinding(DataBindingComponent parentBinding, View root, MaterialButton primaryButton,
            MaterialButton secondaryButton, MaterialTextView titleText, MaterialTextView subtitleText) {
        super(parentBinding, root, 0);
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
