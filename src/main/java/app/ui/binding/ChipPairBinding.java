/*
 * Groups a ConstraintLayout root with two Chip views and a ChipGroup, all non-null and fixed at
 * construction, so code reaches them through fields; getRoot returns the root passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class ChipPairBinding
		implements ViewBinding {

    @NonNull
    public final ChipGroup chipGroup;
    @NonNull
    public final Chip firstChip;
    @NonNull
    public final Chip secondChip;
    @NonNull
    public final ConstraintLayout rootView;

	/**
	 * Parameter order (root, first chip, second chip, group) differs from field declaration order,
	 * so arguments have to be matched by position with care.
	 */
	public ChipPairBinding(@NonNull ConstraintLayout rootView, @NonNull Chip firstChip, @NonNull Chip secondChip, @NonNull ChipGroup chipGroup)
	{
		super();
		this.rootView = rootView;
		this.firstChip = firstChip;
		this.secondChip = secondChip;
		this.chipGroup = chipGroup;
	}

	@Override
	@NonNull
	public final View getRoot()
	{
		return rootView;
	}
}
