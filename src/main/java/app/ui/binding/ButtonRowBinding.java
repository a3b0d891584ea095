/*
 * Abstract data-binding base holding a row's action button and divider; ButtonBarBinding extends
 * it, and the constructor registers no local observable fields with ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public abstract class ButtonRowBinding
extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final View divider;

    public ButtonRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, MaterialButton materialButton, View view3) {
        super(bindingComponent, root, 0);
        this.actionButton = materialButton;
        this.divider = view3;
    }
}
