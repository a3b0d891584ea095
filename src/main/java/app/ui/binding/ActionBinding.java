/*
 * Abstract data-binding base for a layout with an action button and a divider: a subclass passes
 * both views in, and the constructor declares zero local observable fields to ViewDataBinding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

public abstract class ActionBinding
extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final View divider;

    public ActionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, MaterialButton materialButton, View view3) {
        super(bindingComponent, root, 0);
        this.actionButton = materialButton;
        this.divider = view3;
    }
}
