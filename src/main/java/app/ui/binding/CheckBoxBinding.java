/*
 * Abstract data-binding base that keeps one Material checkbox supplied by a subclass and tells
 * ViewDataBinding it observes no local fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckBoxBinding
extends androidx.databinding.ViewDataBinding {
    public static final int VIEW_IDS = 0;
    @NonNull
    public final MaterialCheckBox checkBox;

    public CheckBoxBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, MaterialCheckBox materialCheckBox) {
        super(bindingComponent, root, 0);
        this.checkBox = materialCheckBox;
    }
}
