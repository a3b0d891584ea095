/*
 * Unlike most bindings in this package, the root is a LinearLayout rather than a ConstraintLayout.
 * It holds an icon, a radio button and a label for a row, each stored once, and getRoot returns
 * the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textview.MaterialTextView;

public final class RadioItemBinding
		implements ViewBinding {

    @NonNull
    public final ShapeableImageView iconView;
    @NonNull
    public final MaterialTextView labelText;
    @NonNull
    public final MaterialRadioButton selectionRadio;
    @NonNull
    public final LinearLayout rootView;

	/**
	 * The radio button is passed before the label here, while the fields declare the label first.
	 */
	public RadioItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView iconView, @NonNull MaterialRadioButton selectionRadio, @NonNull MaterialTextView labelText)
	{
		super();
		this.rootView = rootView;
		this.iconView = iconView;
		this.selectionRadio = selectionRadio;
		this.labelText = labelText;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
