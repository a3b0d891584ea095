package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.observable.f_2;
import app.observable.m_2;

import com.google.android.material.button.MaterialButton;

/**
 * Base for the button-and-title binding; the constructor always passes 0 as the third argument to
 * m_2.
 */
public abstract class ButtonTextBindingBase
        extends m_2 {

	/**
	 * Always 0, assigned once in the static block.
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
    
	public ButtonTextBindingBase(f_2 locker, View view, MaterialButton actionButton, TextView titleView)
	{
		super(locker, view, 0);
		this.actionButton = actionButton;
		this.titleView = titleView;
	}
}
