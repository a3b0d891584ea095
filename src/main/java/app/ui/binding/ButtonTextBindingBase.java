/*
 * Abstract data-binding base that keeps a MaterialButton and a TextView as final fields for
 * subclasses, which supply the ViewDataBinding behaviour; both fields are set once in the
 * constructor, after the superclass has been initialised.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the button-and-title binding; the constructor always passes 0 as the third argument to
 * ViewDataBinding.
 */
public abstract class ButtonTextBindingBase
        extends ViewDataBinding {

	/**
	 * Always 0, assigned once in the static initializer below.
	 */
	public static final int DEFAULT_FLAGS;

	static
	{
		DEFAULT_FLAGS = 0;
	}

	@NonNull
	public final MaterialButton actionButton;
	@NonNull
	public final TextView titleView;
    
	public ButtonTextBindingBase(DataBindingComponent locker, View view, MaterialButton actionButton, TextView titleView)
	{
		super(locker, view, 0);
		this.actionButton = actionButton;
		this.titleView = titleView;
	}
}
