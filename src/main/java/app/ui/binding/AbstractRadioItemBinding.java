/*
 * Abstract data binding base for a selectable row: a ConstraintLayout container that holds a radio
 * button with title and subtitle text views, filled in by a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The 1 is passed to ViewDataBinding; RadioItemBinding3 handles one local field id, 0.
 */
public abstract class AbstractRadioItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final MaterialRadioButton radioButton;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    /**
     * The generic parameter names map by position: constraintLayout to container,
     * materialRadioButton to radioButton, textView to subtitleView and textView2 to titleView.
     * Callers must therefore pass the subtitle before the title.
     */
    public AbstractRadioItemBinding(DataBindingComponent bindingComponent, View view,
            ConstraintLayout constraintLayout, MaterialRadioButton materialRadioButton,
            TextView textView, TextView textView2) {
        super(bindingComponent, view, 1);
        this.container = constraintLayout;
        this.radioButton = materialRadioButton;
        this.subtitleView = textView;
        this.titleView = textView2;
    }
}
