/*
 * Ties a ConstraintLayout root to two buttons, a circular progress indicator and a nested
 * CheckBoxBinding for an included layout, each stored once in the constructor. getRoot returns
 * that root, and the nested layout's views are reached through contentBinding rather than through
 * this class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class DualButtonProgressBinding
		implements ViewBinding {

    // May be null: not every layout variant contains this button.
    public final MaterialButton confirmButton;
    @NonNull
    public final MaterialButton cancelButton;
    @NonNull
    public final CheckBoxBinding contentBinding;
    @NonNull
    public final CircularProgressIndicator progressIndicator;
    @NonNull
    public final ConstraintLayout rootView;

	public DualButtonProgressBinding(@NonNull ConstraintLayout rootView, MaterialButton confirmButton, @NonNull MaterialButton cancelButton, @NonNull CheckBoxBinding contentBinding, @NonNull CircularProgressIndicator progressIndicator)
	{
		super();
		this.rootView = rootView;
		this.confirmButton = confirmButton;
		this.cancelButton = cancelButton;
		this.contentBinding = contentBinding;
		this.progressIndicator = progressIndicator;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
